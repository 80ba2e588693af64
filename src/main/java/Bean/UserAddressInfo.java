/*
 * Mutable record for one saved delivery address of a user: receiver name and phone, province,
 * city, area and detail address, a default marker, and delete and audit fields. All fields are
 * Strings that start null, and each setter stores its argument unchanged. toString prints every
 * field except id, so two addresses logged this way can look alike even when their ids differ.
 */
package Bean;

public class UserAddressInfo {

	/**
	 * id
	 */
	private String id;

	/**
	 * 用户id
	 */
	private String sysfrontusercode;

	/**
	 * 收货人名称
	 */
	private String receivingname;

	/**
	 * 收货人手机
	 */
	private String receivingphone;

	/**
	 * 收货地址省
	 */
	private String receivingprovince;

	/**
	 * 收货地址市
	 */
	private String receivingcity;
	/**
	 * 收货地址区
	 */
	private String receivingarea;

	/**
	 * 收货详细地址
	 */
	private String receivingaddress;

	/**
	 * 默认标识
	 */
	private String defaultflag;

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
	 * 更新人id
	 */
	private String updid;

	/**
	 * 更新时间
	 */
	private String updtime;

	/**
	 * No-argument constructor only; fields stay null until set.
	 */
	public UserAddressInfo() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * sysfrontusercode ties the address to a user as text; there is no user object reference here.
	 */
	public String getSysfrontusercode() {
		return sysfrontusercode;
	}

	public void setSysfrontusercode(String sysfrontusercode) {
		this.sysfrontusercode = sysfrontusercode;
	}

	public String getReceivingname() {
		return receivingname;
	}

	public void setReceivingname(String receivingname) {
		this.receivingname = receivingname;
	}

	public String getReceivingphone() {
		return receivingphone;
	}

	public void setReceivingphone(String receivingphone) {
		this.receivingphone = receivingphone;
	}

	/**
	 * Province, city, area and detail are stored apart; a full address line must be built by the
	 * caller, for example province + city + area + detail.
	 */
	public String getReceivingprovince() {
		return receivingprovince;
	}

	public void setReceivingprovince(String receivingprovince) {
		this.receivingprovince = receivingprovince;
	}

	public String getReceivingcity() {
		return receivingcity;
	}

	public void setReceivingcity(String receivingcity) {
		this.receivingcity = receivingcity;
	}

	public String getReceivingarea() {
		return receivingarea;
	}

	public void setReceivingarea(String receivingarea) {
		this.receivingarea = receivingarea;
	}

	public String getReceivingaddress() {
		return receivingaddress;
	}

	public void setReceivingaddress(String receivingaddress) {
		this.receivingaddress = receivingaddress;
	}

	/**
	 * defaultflag is text; this class does not ensure that only one address of a user is the
	 * default.
	 */
	public String getDefaultflag() {
		return defaultflag;
	}

	public void setDefaultflag(String defaultflag) {
		this.defaultflag = defaultflag;
	}

	/**
	 * deleteflag is stored as given; setting it does not remove anything.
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
	 * Fields print as name='value' with null shown as 'null', for example receivingarea='null'
	 * when no area was set.
	 */
	@Override
	public String toString() {
		return "UserAddressInfo{" +
				"sysfrontusercode='" + sysfrontusercode + '\'' +
				", receivingname='" + receivingname + '\'' +
				", receivingphone='" + receivingphone + '\'' +
				", receivingprovince='" + receivingprovince + '\'' +
				", receivingcity='" + receivingcity + '\'' +
				", receivingarea='" + receivingarea + '\'' +
				", receivingaddress='" + receivingaddress + '\'' +
				", defaultflag='" + defaultflag + '\'' +
				", deleteflag='" + deleteflag + '\'' +
				", createid='" + createid + '\'' +
				", createtime='" + createtime + '\'' +
				", updid='" + updid + '\'' +
				", updtime='" + updtime + '\'' +
				'}';
	}
}
