/*
 * Serializable holder for one service order, with fields for the order, the 4S store, the service
 * item and any activity. Each field has a getter and setter that only read or assign it. Most
 * values are strings, including flags, prices and phone numbers, so callers parse or compare them
 * as text. Timestamps are JsonDate objects, some kept alongside preformatted time strings, and
 * nothing keeps related fields in step.
 */
package cn.com.alvifen.echewen.data;

import java.io.Serializable;

/**
 * 订单信息
 */
public class OrderInfo implements Serializable{
	/**
	 * No serialVersionUID is declared, so Java derives one from the class structure; adding,
	 * removing or retyping a field makes earlier serialized instances fail to deserialize.
	 */
	private String sysServersOrderId;
	private String sysPrivilegeUsed;
	private String sysFrontUserCode;
	private String sysServersChargeType;
	private String sysServersChargeOver;
	private String sysPrivilegeOrderType;
	//标识信息
	private String deleteFlag;
	private String createId;
	private String updId;
	private String serverItemId; //item Id
	/**
	 * The flag fields here and below (deleteFlag, evaluationFlg, replyFlg, activityFlg) are plain
	 * strings, and no value is checked or defaulted.
	 */
	private String evaluationFlg; //评价标识
	private String evaluationContent; //评价内容
	private String replyFlg; //回复标识
	private String replyContent; //回复内容
	/**
	 * Phone numbers are kept as text, so leading zeros and symbols such as plus signs survive,
	 * which a numeric type would lose.
	 */
	private String orderPhone; //订单联系电话
	private String ordderAddress; //订单地址
	private String activityFlg; //活动标识
	private String sysActivityId; //活动Id
	/**
	 * A JsonDate like the date fields further down, held on its own with no matching string field.
	 */
	private JsonDate serverTime;
	//用户信息
	private String userMachineNum; //机号
	/**
	 * The price is text with no numeric check or format, so any arithmetic needs the caller to
	 * parse it first.
	 */
	private String orderPrice; //订单价格
	private String serverItemName; //服务项目名称
	private String serverItemDetail; //服务项目明细
	private String sysActivityTitle; //活动标题
	private String sysActivityContent; //活动内容
	private String serverItemPicurl; //服务项目图片
	private String sysStorageHD; //服务项目高清图
	private String sysActivityPic; //活动图片
	private String sysServerName; //4S点名称
	private String sysServerTel; //4S店客服电话
	private String sysMobilePhone; //4S店电话
	private String sysServerDetailAdress; //4S店详细地址
	/**
	 * This string and the JsonDate sysServersOrderTime below are independent fields; setting one
	 * never updates the other.
	 */
	private String sysServersOrderTimeStr; //服务时间
	private String serverTel; //服务项目电话
	/**
	 * Likewise independent of every JsonDate field here, including createTime.
	 */
	private String orderTimeStr; //订单时间
	/**
	 * These are dates as the server sends them (JsonDate, like serverTime): their fields and the
	 * epoch millisecond time.
	 */
	private JsonDate sysServersOrderTime; //服务时间
	private JsonDate createTime; //创建时间
	private JsonDate updTime; //修改时间
	private JsonDate sysServersCompleteTime; //订单完成时间
	private JsonDate evaluationTime; //评价时间
	private JsonDate replyTime; //回复时间
	/**
	 * These three order fields are separate from the service-item picture, name and detail above;
	 * nothing copies values between them.
	 */
	private String orderPic; //订单图片
	private String orderName; //订单名称
	private String orderContent; //订单描述
	
	
	/**
	 * Each accessor below only returns or assigns its field, with no validation, defaulting or
	 * copying, so nulls and empty strings pass through unchanged.
	 */
	public String getSysServersOrderId() {
		return sysServersOrderId;
	}
	public void setSysServersOrderId(String sysServersOrderId) {
		this.sysServersOrderId = sysServersOrderId;
	}
	public String getSysPrivilegeUsed() {
		return sysPrivilegeUsed;
	}
	public void setSysPrivilegeUsed(String sysPrivilegeUsed) {
		this.sysPrivilegeUsed = sysPrivilegeUsed;
	}
	public String getSysFrontUserCode() {
		return sysFrontUserCode;
	}
	public void setSysFrontUserCode(String sysFrontUserCode) {
		this.sysFrontUserCode = sysFrontUserCode;
	}
	public String getSysServersChargeType() {
		return sysServersChargeType;
	}
	public void setSysServersChargeType(String sysServersChargeType) {
		this.sysServersChargeType = sysServersChargeType;
	}
	public String getSysServersChargeOver() {
		return sysServersChargeOver;
	}
	public void setSysServersChargeOver(String sysServersChargeOver) {
		this.sysServersChargeOver = sysServersChargeOver;
	}
	public String getSysPrivilegeOrderType() {
		return sysPrivilegeOrderType;
	}
	public void setSysPrivilegeOrderType(String sysPrivilegeOrderType) {
		this.sysPrivilegeOrderType = sysPrivilegeOrderType;
	}
	public String getDeleteFlag() {
		return deleteFlag;
	}
	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
	public String getCreateId() {
		return createId;
	}
	public void setCreateId(String createId) {
		this.createId = createId;
	}
	public String getUpdId() {
		return updId;
	}
	public void setUpdId(String updId) {
		this.updId = updId;
	}
	public String getServerItemId() {
		return serverItemId;
	}
	public void setServerItemId(String serverItemId) {
		this.serverItemId = serverItemId;
	}
	public String getEvaluationFlg() {
		return evaluationFlg;
	}
	public void setEvaluationFlg(String evaluationFlg) {
		this.evaluationFlg = evaluationFlg;
	}
	public String getEvaluationContent() {
		return evaluationContent;
	}
	public void setEvaluationContent(String evaluationContent) {
		this.evaluationContent = evaluationContent;
	}
	public String getReplyFlg() {
		return replyFlg;
	}
	public void setReplyFlg(String replyFlg) {
		this.replyFlg = replyFlg;
	}
	public String getReplyContent() {
		return replyContent;
	}
	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
	public String getOrderPhone() {
		return orderPhone;
	}
	public void setOrderPhone(String orderPhone) {
		this.orderPhone = orderPhone;
	}
	/**
	 * The accessor names keep the field's spelling exactly, so callers must use getOrdderAddress
	 * and setOrdderAddress.
	 */
	public String getOrdderAddress() {
		return ordderAddress;
	}
	public void setOrdderAddress(String ordderAddress) {
		this.ordderAddress = ordderAddress;
	}
	public String getActivityFlg() {
		return activityFlg;
	}
	public void setActivityFlg(String activityFlg) {
		this.activityFlg = activityFlg;
	}
	public String getSysActivityId() {
		return sysActivityId;
	}
	public void setSysActivityId(String sysActivityId) {
		this.sysActivityId = sysActivityId;
	}
	/**
	 * Returns the stored JsonDate reference itself, not a copy, and the setter keeps the reference
	 * it is given.
	 */
	public JsonDate getServerTime() {
		return serverTime;
	}
	public void setServerTime(JsonDate serverTime) {
		this.serverTime = serverTime;
	}
	public String getUserMachineNum() {
		return userMachineNum;
	}
	public void setUserMachineNum(String userMachineNum) {
		this.userMachineNum = userMachineNum;
	}
	/**
	 * Returns the price string exactly as it was set, so a null or unparsable value reaches the
	 * caller unchanged.
	 */
	public String getOrderPrice() {
		return orderPrice;
	}
	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}
	public String getServerItemName() {
		return serverItemName;
	}
	public void setServerItemName(String serverItemName) {
		this.serverItemName = serverItemName;
	}
	public String getServerItemDetail() {
		return serverItemDetail;
	}
	public void setServerItemDetail(String serverItemDetail) {
		this.serverItemDetail = serverItemDetail;
	}
	public String getSysActivityTitle() {
		return sysActivityTitle;
	}
	public void setSysActivityTitle(String sysActivityTitle) {
		this.sysActivityTitle = sysActivityTitle;
	}
	public String getSysActivityContent() {
		return sysActivityContent;
	}
	public void setSysActivityContent(String sysActivityContent) {
		this.sysActivityContent = sysActivityContent;
	}
	public String getServerItemPicurl() {
		return serverItemPicurl;
	}
	public void setServerItemPicurl(String serverItemPicurl) {
		this.serverItemPicurl = serverItemPicurl;
	}
	public String getSysStorageHD() {
		return sysStorageHD;
	}
	public void setSysStorageHD(String sysStorageHD) {
		this.sysStorageHD = sysStorageHD;
	}
	public String getSysActivityPic() {
		return sysActivityPic;
	}
	public void setSysActivityPic(String sysActivityPic) {
		this.sysActivityPic = sysActivityPic;
	}
	public String getSysServerName() {
		return sysServerName;
	}
	public void setSysServerName(String sysServerName) {
		this.sysServerName = sysServerName;
	}
	public String getSysServerTel() {
		return sysServerTel;
	}
	public void setSysServerTel(String sysServerTel) {
		this.sysServerTel = sysServerTel;
	}
	public String getSysMobilePhone() {
		return sysMobilePhone;
	}
	public void setSysMobilePhone(String sysMobilePhone) {
		this.sysMobilePhone = sysMobilePhone;
	}
	public String getSysServerDetailAdress() {
		return sysServerDetailAdress;
	}
	public void setSysServerDetailAdress(String sysServerDetailAdress) {
		this.sysServerDetailAdress = sysServerDetailAdress;
	}
	public String getSysServersOrderTimeStr() {
		return sysServersOrderTimeStr;
	}
	/**
	 * Storing a string here leaves sysServersOrderTime unchanged, so code that reads both must set
	 * both.
	 */
	public void setSysServersOrderTimeStr(String sysServersOrderTimeStr) {
		this.sysServersOrderTimeStr = sysServersOrderTimeStr;
	}
	public String getServerTel() {
		return serverTel;
	}
	public void setServerTel(String serverTel) {
		this.serverTel = serverTel;
	}
	public String getOrderTimeStr() {
		return orderTimeStr;
	}
	public void setOrderTimeStr(String orderTimeStr) {
		this.orderTimeStr = orderTimeStr;
	}
	/**
	 * The same JsonDate object that was last passed to the setter, or null if it was never set.
	 */
	public JsonDate getSysServersOrderTime() {
		return sysServersOrderTime;
	}
	public void setSysServersOrderTime(JsonDate sysServersOrderTime) {
		this.sysServersOrderTime = sysServersOrderTime;
	}
	public JsonDate getCreateTime() {
		return createTime;
	}
	public void setCreateTime(JsonDate createTime) {
		this.createTime = createTime;
	}
	public JsonDate getUpdTime() {
		return updTime;
	}
	public void setUpdTime(JsonDate updTime) {
		this.updTime = updTime;
	}
	public JsonDate getSysServersCompleteTime() {
		return sysServersCompleteTime;
	}
	public void setSysServersCompleteTime(JsonDate sysServersCompleteTime) {
		this.sysServersCompleteTime = sysServersCompleteTime;
	}
	public JsonDate getEvaluationTime() {
		return evaluationTime;
	}
	public void setEvaluationTime(JsonDate evaluationTime) {
		this.evaluationTime = evaluationTime;
	}
	public JsonDate getReplyTime() {
		return replyTime;
	}
	/**
	 * Like the other date setters, this keeps the caller's JsonDate reference, so one object can
	 * end up shared by several orders.
	 */
	public void setReplyTime(JsonDate replyTime) {
		this.replyTime = replyTime;
	}
	public String getOrderPic() {
		return orderPic;
	}
	public void setOrderPic(String orderPic) {
		this.orderPic = orderPic;
	}
	public String getOrderName() {
		return orderName;
	}
	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}
	public String getOrderContent() {
		return orderContent;
	}
	/**
	 * Like every setter here, this accepts null and overwrites the previous value without checks.
	 */
	public void setOrderContent(String orderContent) {
		this.orderContent = orderContent;
	}
}
