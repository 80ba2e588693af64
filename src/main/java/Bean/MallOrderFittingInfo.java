/*
 * Mutable record for one commodity line of a mall order, tied to an order by sysmallorderid and
 * carrying the commodity's code, type and second-level type, brand, name, unit price, count,
 * attributes, description and image url plus delete and audit fields. All seventeen fields are
 * Strings defaulting to null, and each setter stores its argument as given. Price and count are
 * therefore text; a caller computing a line total must parse them first, for example unit price
 * 12.50 and count 3 giving 37.50.
 */
package Bean;

public class MallOrderFittingInfo {

	/**
	 * id
	 */
	private String id;

	/**
	 *商城订单id
	 */
	private String sysmallorderid;

	/**
	 * 商品编码
	 */
	private String syscommoditycode;

	/**
	 * 商品类型
	 */
	private String syscommoditytype;

	/**
	 * 商品二级分类
	 */
	private String syscommoditytypetwo;
	
	/**
	 * 商品品牌
	 */
	private String syscommoditybrands;

	/**
	 * 商品名称
	 */
	private String syscommodityname;
	
	/**
	 * 商品单价
	 */
	private String syscommodityunitprice;
	
	/**
	 * 商品数量
	 */
	private String syscommoditycount;

	/**
	 * 商品属性
	 */
	private String syscommoditydetailed;

	/**
	 * 商品描述
	 */
	private String syscommoditydescrp;

	/**
	 * 图片url
	 */
	private String syscommodityimgurl;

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
	 * No-argument constructor leaves all fields null; there is no constructor taking values.
	 */
	public MallOrderFittingInfo() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSysmallorderid() {
		return sysmallorderid;
	}

	/**
	 * sysmallorderid is the only order reference in this class; setting it does not check that
	 * such an order exists.
	 */
	public void setSysmallorderid(String sysmallorderid) {
		this.sysmallorderid = sysmallorderid;
	}

	public String getSyscommoditycode() {
		return syscommoditycode;
	}

	public void setSyscommoditycode(String syscommoditycode) {
		this.syscommoditycode = syscommoditycode;
	}

	public String getSyscommoditytype() {
		return syscommoditytype;
	}

	public void setSyscommoditytype(String syscommoditytype) {
		this.syscommoditytype = syscommoditytype;
	}

	public String getSyscommoditytypetwo() {
		return syscommoditytypetwo;
	}

	public void setSyscommoditytypetwo(String syscommoditytypetwo) {
		this.syscommoditytypetwo = syscommoditytypetwo;
	}

	public String getSyscommoditybrands() {
		return syscommoditybrands;
	}

	public void setSyscommoditybrands(String syscommoditybrands) {
		this.syscommoditybrands = syscommoditybrands;
	}

	public String getSyscommodityname() {
		return syscommodityname;
	}

	public void setSyscommodityname(String syscommodityname) {
		this.syscommodityname = syscommodityname;
	}

	/**
	 * Returns the unit price exactly as set, with no number formatting, so a value such as 12.5 or
	 * 12.50 comes back unchanged.
	 */
	public String getSyscommodityunitprice() {
		return syscommodityunitprice;
	}

	public void setSyscommodityunitprice(String syscommodityunitprice) {
		this.syscommodityunitprice = syscommodityunitprice;
	}

	/**
	 * Count is text too; an empty or non-numeric value reaches callers as is.
	 */
	public String getSyscommoditycount() {
		return syscommoditycount;
	}

	public void setSyscommoditycount(String syscommoditycount) {
		this.syscommoditycount = syscommoditycount;
	}

	public String getSyscommoditydetailed() {
		return syscommoditydetailed;
	}

	public void setSyscommoditydetailed(String syscommoditydetailed) {
		this.syscommoditydetailed = syscommoditydetailed;
	}

	public String getSyscommoditydescrp() {
		return syscommoditydescrp;
	}

	public void setSyscommoditydescrp(String syscommoditydescrp) {
		this.syscommoditydescrp = syscommoditydescrp;
	}

	/**
	 * The image url is stored as given; nothing here checks that it is a valid address.
	 */
	public String getSyscommodityimgurl() {
		return syscommodityimgurl;
	}

	public void setSyscommodityimgurl(String syscommodityimgurl) {
		this.syscommodityimgurl = syscommodityimgurl;
	}

	/**
	 * deleteflag is plain text; this class does not filter or hide records by its value.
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
	 * toString labels its output Mallorderandfittinginfo and prints every field in declaration
	 * order, each quoted, so a null field shows as the text null, for example
	 * syscommoditycount='null'.
	 */
	@Override
	public String toString() {
		return "Mallorderandfittinginfo{" +
				"id='" + id + '\'' +
				", sysmallorderid='" + sysmallorderid + '\'' +
				", syscommoditycode='" + syscommoditycode + '\'' +
				", syscommoditytype='" + syscommoditytype + '\'' +
				", syscommoditytypetwo='" + syscommoditytypetwo + '\'' +
				", syscommoditybrands='" + syscommoditybrands + '\'' +
				", syscommodityname='" + syscommodityname + '\'' +
				", syscommodityunitprice='" + syscommodityunitprice + '\'' +
				", syscommoditycount='" + syscommoditycount + '\'' +
				", syscommoditydetailed='" + syscommoditydetailed + '\'' +
				", syscommoditydescrp='" + syscommoditydescrp + '\'' +
				", syscommodityimgurl='" + syscommodityimgurl + '\'' +
				", deleteflag='" + deleteflag + '\'' +
				", createid='" + createid + '\'' +
				", createtime='" + createtime + '\'' +
				", updid='" + updid + '\'' +
				", updtime='" + updtime + '\'' +
				'}';
	}
}
