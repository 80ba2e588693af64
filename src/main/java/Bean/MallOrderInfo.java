/*
 * Mutable record for one mall order: the buyer, the serving shop's id, name, phone and
 * coordinates, the ordered item, delivery address and receiver, appointment, payment type and
 * state, prices, timing, refund state and audit fields. Every field is a String defaulting to null
 * and each setter stores its argument unchanged. Several values come in raw and display pairs,
 * such as createtime and createtimeStr, that are separate fields with no code keeping them in
 * step, so whoever sets one must set the other. toString covers most but not all fields.
 */
package Bean;

public class MallOrderInfo {

	/**
	 * Order key held as a String; nothing in this class generates or validates it.
	 */
	private String sysmallorderid;

	/**
	 * 用户id
	 */
	private String sysfrontusercode;

	/**
	 * 商城订单信息
	 */
	private String sysmallorderinfo;

	/**
	 * 服务器标识
	 */
	private String sysserverflag;

	/**
	 * 商城服务器id
	 */
	private String mallserverid;

	/**
	 * Shop name and phone sit on the order as their own fields; this class keeps no reference to a
	 * MallServerInfo object, so they hold only what was set here.
	 */
	private String mallservername;

	private String mallserverphone;

	/**
	 * 商品id
	 */
	private String mallitemid;
	
	/**
	 * Item name and price are text fields next to mallitemid; nothing here looks them up from the
	 * id.
	 */
	private String mallitemname;

	/**	
	 * 商品价格
	 */
	private String mallitemprice;

	/**
	 * 订单收货地址
	 */
	private String ordderaddress;

	/**
	 * 收货人名称
	 */
	private String receivingname;

	/**
	 * 收货人手机号
	 */
	private String receivingphone;

	/**
	 * appointment and appointmentStr are independent; setAppointment leaves appointmentStr
	 * untouched, so a caller that changes one must update the other itself.
	 */
	private String appointment;

	private String appointmentStr;
	
	/**
	 * 经度
	 */
	private String mallserverlongitude;
	
	/**
	 * 纬度
	 */
	private String mallserverlatitude;

	/**
	 * createtimeStr and sysmallordertimeStr follow the same pattern, separate from createtime and
	 * sysmallordertime.
	 */
	private String createtimeStr;
	
	private String sysmallordertimeStr;
   
	/**
	 * 支付状态
	 */
	private String syspaybystate;

	/**
	 * 订单发布时间
	 */
	private String sysmallordertime;

	
	/**
	 * 支付类型
	 */
	private String syspaybytype;
	
	/**
	 * 订单详情
	 */
	private String orderandfittinginfoList;

	/**
	 * 实付价格
	 */
	private String orderprice;
	
	/**
	 * 完成时间
	 */
	private String ordercompletetime;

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
	 * 退款状态
	 */
	private String sysrefundstate;

	/**
	 * No-argument constructor only; every field starts null until set.
	 */
	public MallOrderInfo() {
	}

	public String getCreatetimeStr() {
		return createtimeStr;
	}

	public void setCreatetimeStr(String createtimeStr) {
		this.createtimeStr = createtimeStr;
	}



	/**
	 * Shop coordinates are Strings, so any distance work must parse them first, and
	 * Double.parseDouble throws on a null or blank value.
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

	public String getSysmallorderid() {
		return sysmallorderid;
	}

	public void setSysmallorderid(String sysmallorderid) {
		this.sysmallorderid = sysmallorderid;
	}

	/**
	 * sysfrontusercode names the buyer as text; there is no user object reference here.
	 */
	public String getSysfrontusercode() {
		return sysfrontusercode;
	}

	public void setSysfrontusercode(String sysfrontusercode) {
		this.sysfrontusercode = sysfrontusercode;
	}

	public String getSysmallorderinfo() {
		return sysmallorderinfo;
	}

	public void setSysmallorderinfo(String sysmallorderinfo) {
		this.sysmallorderinfo = sysmallorderinfo;
	}

	public String getSysserverflag() {
		return sysserverflag;
	}

	public void setSysserverflag(String sysserverflag) {
		this.sysserverflag = sysserverflag;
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

	public String getMallitemid() {
		return mallitemid;
	}

	public void setMallitemid(String mallitemid) {
		this.mallitemid = mallitemid;
	}

	public String getMallitemname() {
		return mallitemname;
	}

	public void setMallitemname(String mallitemname) {
		this.mallitemname = mallitemname;
	}

	/**
	 * mallitemprice and orderprice are separate text values that nothing here relates, so an item
	 * price of 100 with a paid price of 90 is stored as given.
	 */
	public String getMallitemprice() {
		return mallitemprice;
	}

	public void setMallitemprice(String mallitemprice) {
		this.mallitemprice = mallitemprice;
	}

	/**
	 * Delivery address is one string, unlike the separate province, city, area and detail fields
	 * of UserAddressInfo.
	 */
	public String getOrdderaddress() {
		return ordderaddress;
	}

	public void setOrdderaddress(String ordderaddress) {
		this.ordderaddress = ordderaddress;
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

	public String getAppointmentStr() {
		return appointmentStr;
	}

	public void setAppointmentStr(String appointmentStr) {
		this.appointmentStr = appointmentStr;
	}

	public String getAppointment() {
		return appointment;
	}

	public void setAppointment(String appointment) {
		this.appointment = appointment;
	}

	/**
	 * Payment state is text; this class defines no allowed values.
	 */
	public String getSyspaybystate() {
		return syspaybystate;
	}

	public void setSyspaybystate(String syspaybystate) {
		this.syspaybystate = syspaybystate;
	}

	public String getSysmallordertime() {
		return sysmallordertime;
	}

	public void setSysmallordertime(String sysmallordertime) {
		this.sysmallordertime = sysmallordertime;
	}

	public String getSyspaybytype() {
		return syspaybytype;
	}

	public void setSyspaybytype(String syspaybytype) {
		this.syspaybytype = syspaybytype;
	}

	public String getOrderprice() {
		return orderprice;
	}

	public void setOrderprice(String orderprice) {
		this.orderprice = orderprice;
	}

	public String getOrdercompletetime() {
		return ordercompletetime;
	}

	/**
	 * Completion time is set independently of the order time; this class does not check that it
	 * comes later.
	 */
	public void setOrdercompletetime(String ordercompletetime) {
		this.ordercompletetime = ordercompletetime;
	}

	public String getSysmallordertimeStr() {
		return sysmallordertimeStr;
	}

	public void setSysmallordertimeStr(String sysmallordertimeStr) {
		this.sysmallordertimeStr = sysmallordertimeStr;
	}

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
	 * orderandfittinginfoList holds one String, not a collection; this getter returns it as set,
	 * with no splitting or parsing.
	 */
	public String getOrderandfittinginfoList() {
		return orderandfittinginfoList;
	}

	public void setOrderandfittinginfoList(String orderandfittinginfoList) {
		this.orderandfittinginfoList = orderandfittinginfoList;
	}

	/**
	 * toString labels output Mallorderinfo and prints fields as name='value', a null one as
	 * 'null'; it leaves out the two coordinates, createtimeStr and sysrefundstate, so logging an
	 * order through toString does not show them.
	 */
	@Override
	public String toString() {
		return "Mallorderinfo{" +
				"sysmallorderid='" + sysmallorderid + '\'' +
				", sysfrontusercode='" + sysfrontusercode + '\'' +
				", sysmallorderinfo='" + sysmallorderinfo + '\'' +
				", sysserverflag='" + sysserverflag + '\'' +
				", mallserverid='" + mallserverid + '\'' +
				", mallservername='" + mallservername + '\'' +
				", mallserverphone='" + mallserverphone + '\'' +
				", mallitemid='" + mallitemid + '\'' +
				", mallitemname='" + mallitemname + '\'' +
				", mallitemprice='" + mallitemprice + '\'' +
				", ordderaddress='" + ordderaddress + '\'' +
				", receivingname='" + receivingname + '\'' +
				", receivingphone='" + receivingphone + '\'' +
				", appointmentStr='" + appointmentStr + '\'' +
				", appointment='" + appointment + '\'' +
				", syspaybystate='" + syspaybystate + '\'' +
				", sysmallordertime='" + sysmallordertime + '\'' +
				", syspaybytype='" + syspaybytype + '\'' +
				", orderprice='" + orderprice + '\'' +
				", ordercompletetime='" + ordercompletetime + '\'' +
				", sysmallordertimeStr='" + sysmallordertimeStr + '\'' +
				", deleteflag='" + deleteflag + '\'' +
				", createid='" + createid + '\'' +
				", createtime='" + createtime + '\'' +
				", updid='" + updid + '\'' +
				", updtime='" + updtime + '\'' +
				", orderandfittinginfoList='" + orderandfittinginfoList + '\'' +
				'}';
	}

	/**
	 * Refund state is stored apart from payment state; setting one does not change the other.
	 */
	public String getSysrefundstate() {
		return sysrefundstate;
	}

	public void setSysrefundstate(String sysrefundstate) {
		this.sysrefundstate = sysrefundstate;
	}
}
