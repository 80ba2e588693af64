/*
 * Mutable record for one mall server entry: contact names and numbers, province, city and street
 * address, coordinates, description, picture path, a favourites count, opening hours, delete and
 * audit fields, plus itemList and distance. Every field is a String that starts null, and each
 * setter stores its argument unchanged with no validation. Nothing here computes distance or fills
 * itemList; both hold whatever a caller sets. toString prints every field except createtimeStr.
 */
package Bean;

public class MallServerInfo {

	/**
	 * 商城服务器id
	 */
	private String mallserverid;

	/**
	 * 商城服务器名称
	 */
	private String mallservername;

	/**
	 * 商城服务器手机
	 */
	private String mallserverphone;

	/**
	 * 电话
	 */
	private String mallservertel;

	/**
	 * 联系人
	 */
	private String mallservercontact;

	/**
	 * 服务器所在省
	 */
	private String mallserverprovince;

	/**
	 * 服务器所在市
	 */
	private String mallservercity;

	/**
	 * 服务器详细地址
	 */
	private String mallserverdetailadress;

	/**
	 * 服务器经度
	 */
	private String mallserverlongitude;

	/**
	 * 服务器纬度
	 */
	private String mallserverlatitude;

	/**
	 * 服务器详细描述
	 */
	private String mallserverdetail;

	/**
	 * 服务器图片路径
	 */
	private String mallserverpicurl;

	/**
	 * 收藏人数
	 */
	private String mallstoragehd;
	/**
	 * 门店营业时间
	 */
	private String mallshophours;

	/**
	 * 删除标识
	 */
	private String deleteflag;

	/**
	 * 创建人id
	 */
	private String createid;

	/**
	 * 创建时间
	 */
	private String createtime;

	/**
	 * createtimeStr is a separate text field beside createtime; setting either leaves the other as
	 * it was.
	 */
	private String createtimeStr;

	/**
	 * 更新人id
	 */
	private String updid;

	/**
	 * 更新时间
	 */
	private String updtime;
	
	/**
	 * 所有商品
	 */
	private String itemList;

	/**
	 * 距离
	 */
	private String distance;

	/**
	 * No-argument constructor only; all fields start null.
	 */
	public MallServerInfo() {
	}

	public String getCreatetimeStr() {
		return createtimeStr;
	}

	public void setCreatetimeStr(String createtimeStr) {
		this.createtimeStr = createtimeStr;
	}

	public String getMallserverid() {
		return mallserverid;
	}

	public void setMallserverid(String mallserverid) {
		this.mallserverid = mallserverid;
	}

	public String getMallservername() {
		return mallservername;
	}

	public void setMallservername(String mallservername) {
		this.mallservername = mallservername;
	}

	public String getMallserverphone() {
		return mallserverphone;
	}

	public void setMallserverphone(String mallserverphone) {
		this.mallserverphone = mallserverphone;
	}

	public String getMallservertel() {
		return mallservertel;
	}

	public void setMallservertel(String mallservertel) {
		this.mallservertel = mallservertel;
	}

	public String getMallservercontact() {
		return mallservercontact;
	}

	public void setMallservercontact(String mallservercontact) {
		this.mallservercontact = mallservercontact;
	}

	/**
	 * Province, city and detail address are separate fields, so a full address must be joined by
	 * the caller, for example province + city + detail.
	 */
	public String getMallserverprovince() {
		return mallserverprovince;
	}

	public void setMallserverprovince(String mallserverprovince) {
		this.mallserverprovince = mallserverprovince;
	}

	public String getMallservercity() {
		return mallservercity;
	}

	public void setMallservercity(String mallservercity) {
		this.mallservercity = mallservercity;
	}

	public String getMallserverdetailadress() {
		return mallserverdetailadress;
	}

	public void setMallserverdetailadress(String mallserverdetailadress) {
		this.mallserverdetailadress = mallserverdetailadress;
	}

	/**
	 * Coordinates are text, so a distance calculation must parse them; Double.parseDouble throws
	 * on null or blank input, and a value such as 116.40 parses to 116.4.
	 */
	public String getMallserverlongitude() {
		return mallserverlongitude;
	}

	public void setMallserverlongitude(String mallserverlongitude) {
		this.mallserverlongitude = mallserverlongitude;
	}

	public String getMallserverlatitude() {
		return mallserverlatitude;
	}

	public void setMallserverlatitude(String mallserverlatitude) {
		this.mallserverlatitude = mallserverlatitude;
	}

	public String getMallserverdetail() {
		return mallserverdetail;
	}

	public void setMallserverdetail(String mallserverdetail) {
		this.mallserverdetail = mallserverdetail;
	}

	/**
	 * The picture path is returned as stored; no prefix or host is added.
	 */
	public String getMallserverpicurl() {
		return mallserverpicurl;
	}

	public void setMallserverpicurl(String mallserverpicurl) {
		this.mallserverpicurl = mallserverpicurl;
	}

	/**
	 * mallstoragehd is a count kept as text; incrementing it means parsing, adding one and storing
	 * the new string, for example 41 becomes 42.
	 */
	public String getMallstoragehd() {
		return mallstoragehd;
	}

	public void setMallstoragehd(String mallstoragehd) {
		this.mallstoragehd = mallstoragehd;
	}

	/**
	 * Opening hours are stored as free text; this class does not parse them or decide whether the
	 * shop is open.
	 */
	public String getMallshophours() {
		return mallshophours;
	}

	public void setMallshophours(String mallshophours) {
		this.mallshophours = mallshophours;
	}

	/**
	 * deleteflag is plain text; this class does not hide records by its value.
	 */
	public String getDeleteflag() {
		return deleteflag;
	}

	public void setDeleteflag(String deleteflag) {
		this.deleteflag = deleteflag;
	}

	public String getCreateid() {
		return createid;
	}

	public void setCreateid(String createid) {
		this.createid = createid;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getUpdid() {
		return updid;
	}

	public void setUpdid(String updid) {
		this.updid = updid;
	}

	public String getUpdtime() {
		return updtime;
	}

	public void setUpdtime(String updtime) {
		this.updtime = updtime;
	}

	/**
	 * itemList holds a single String, not a collection, and is returned exactly as set.
	 */
	public String getItemList() {
		return itemList;
	}

	public void setItemList(String itemList) {
		this.itemList = itemList;
	}

	/**
	 * distance is not derived from the coordinates here; it stays null until a caller sets it.
	 */
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * Fields print as name='value' in declaration order, with null shown as 'null', under the
	 * label Mallserverinfo.
	 */
	@Override
	public String toString() {
		return "Mallserverinfo{" +
				"mallserverid='" + mallserverid + '\'' +
				", mallservername='" + mallservername + '\'' +
				", mallserverphone='" + mallserverphone + '\'' +
				", mallservertel='" + mallservertel + '\'' +
				", mallservercontact='" + mallservercontact + '\'' +
				", mallserverprovince='" + mallserverprovince + '\'' +
				", mallservercity='" + mallservercity + '\'' +
				", mallserverdetailadress='" + mallserverdetailadress + '\'' +
				", mallserverlongitude='" + mallserverlongitude + '\'' +
				", mallserverlatitude='" + mallserverlatitude + '\'' +
				", mallserverdetail='" + mallserverdetail + '\'' +
				", mallserverpicurl='" + mallserverpicurl + '\'' +
				", mallstoragehd='" + mallstoragehd + '\'' +
				", mallshophours='" + mallshophours + '\'' +
				", deleteflag='" + deleteflag + '\'' +
				", createid='" + createid + '\'' +
				", createtime='" + createtime + '\'' +
				", updid='" + updid + '\'' +
				", updtime='" + updtime + '\'' +
				", itemList='" + itemList + '\'' +
				", distance='" + distance + '\'' +
				'}';
	}


}
