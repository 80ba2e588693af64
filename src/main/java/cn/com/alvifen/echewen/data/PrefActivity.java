/*
 * Holds one discount activity or coupon entirely as text. Every field is a String, including
 * amounts, counts, times, coordinates and the delete flag, so nothing here parses, checks or
 * converts a value. Each field has exactly one getter and one setter, which store and return the
 * reference unchanged. Every field stays null until its setter runs. Besides the activity's own
 * columns, it carries merchant data such as name, address, phones, four pictures, coordinates and
 * a sort field. Because it is Serializable and holds only Strings, an instance can be written
 * whole by Java serialization.
 */
package cn.com.alvifen.echewen.data;

import java.io.Serializable;

/**
 * 优惠活动Java Bean
 *
 */
public class PrefActivity implements Serializable{

	private String sysActivityId; //活动ID
	private String sysActivityTitle; //活动标题
	private String sysActivityContent; //内容
	/**
	 * The amount is text, so any arithmetic or comparison needs the caller to parse it first;
	 * null, empty or non-numeric values are stored exactly as given.
	 */
	private String sysActivitySum; //活动金额
	private String sySserverId; //商家ID
	private String serverItemId; //项目ID
	/**
	 * The start and end times are separate strings, and nothing here requires the start to come
	 * before the end; their order is whatever the setters receive.
	 */
	private String sysPrivilegeStarTime; //活动开始时间
	private String sysPrivilegeEndTime; //活动结束时间
	/**
	 * Any string is accepted, and this class does not filter out or hide flagged records; callers
	 * decide what the flag means.
	 */
	private String deleteFlag; //删除标识
	private String sysActivityType; //活动类型
	private String sysActivityPutawayTime; //上架时间
	private String sysActivitySoldoutTime; //下架时间
	private String sysUserId; //用户ID
	private String sysActivityLabel; //标签
	private String createId; //创建人id
	private String createTime; //创建时间
	private String updId; //更新人id
	private String updTime; //更新时间 
	private String sysPrivilegeTwocode; //优惠劵二维码
	/**
	 * The number, remaining count and total are independent strings. Nothing keeps the remaining
	 * count at or below the total, or lowers it when a coupon is used.
	 */
	private String sysActivityNum; //优惠活动编号
	private String sysActivitySurplus; //优惠活动剩余数量
	private String sysActivityTotal; //优惠活动总数
	private String serverItemPrice; //服务项目标价
	/**
	 * There are four fixed picture slots rather than a list; an unused slot stays null, so each
	 * one needs its own null check before display.
	 */
	private String sysServerPicurl1; //商家图片1
	private String sysServerPicurl2; //商家图片2
	private String sysServerPicurl3; //商家图片3
	private String sysServerPicurl4; //商家图片4
	/**
	 * This is not derived from sysPrivilegeStarTime and holds only what a caller sets, so changing
	 * the start time leaves this text stale until it is set again.
	 */
	private String sysPrivilegeStarTimeStr; //优惠券活动开始有效时间
	private String sysServerName; //服务项目的商家名称
	private String sysServerDetailAdress; //服务项目所属商家的地址
	private String sysServerTel; //服务项目所属商家的电话
	private String sysMobilePhone; //商家的联系人手机号
	/**
	 * The sort key is kept as text, so comparing it as a String orders character by character:
	 * "10" sorts before "9" unless it is parsed as a number first.
	 */
	private String sysStorageHd;//商家的排序字段
	
	// 扩展字段
	private String startAndEndTimeStr;	//开始和结束时间string
	/**
	 * Longitude and latitude are strings. Any distance calculation must parse both and handle null
	 * or non-numeric text itself.
	 */
	private String sysServerLongitude;  //商户的经度
	private String sysServerLatitude;	//商户的纬度 
	/**
	 * The activity picture is separate from the four merchant picture slots above; setting one
	 * does not fill the others.
	 */
	private String sysActivityPic;   //活动图片
	
	
	public String getSysActivityId() {
		return sysActivityId;
	}
	public void setSysActivityId(String sysActivityId) {
		this.sysActivityId = sysActivityId;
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
	public String getSysActivitySum() {
		return sysActivitySum;
	}
	public void setSysActivitySum(String sysActivitySum) {
		this.sysActivitySum = sysActivitySum;
	}
	public String getSySserverId() {
		return sySserverId;
	}
	public void setSySserverId(String sySserverId) {
		this.sySserverId = sySserverId;
	}
	public String getServerItemId() {
		return serverItemId;
	}
	public void setServerItemId(String serverItemId) {
		this.serverItemId = serverItemId;
	}
	/**
	 * Returns the raw start-time text unchanged; it is not converted or validated, so the format
	 * depends entirely on who set it.
	 */
	public String getSysPrivilegeStarTime() {
		return sysPrivilegeStarTime;
	}
	public void setSysPrivilegeStarTime(String sysPrivilegeStarTime) {
		this.sysPrivilegeStarTime = sysPrivilegeStarTime;
	}
	public String getSysPrivilegeEndTime() {
		return sysPrivilegeEndTime;
	}
	public void setSysPrivilegeEndTime(String sysPrivilegeEndTime) {
		this.sysPrivilegeEndTime = sysPrivilegeEndTime;
	}
	public String getDeleteFlag() {
		return deleteFlag;
	}
	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
	public String getSysActivityType() {
		return sysActivityType;
	}
	public void setSysActivityType(String sysActivityType) {
		this.sysActivityType = sysActivityType;
	}
	public String getSysActivityPutawayTime() {
		return sysActivityPutawayTime;
	}
	public void setSysActivityPutawayTime(String sysActivityPutawayTime) {
		this.sysActivityPutawayTime = sysActivityPutawayTime;
	}
	public String getSysActivitySoldoutTime() {
		return sysActivitySoldoutTime;
	}
	public void setSysActivitySoldoutTime(String sysActivitySoldoutTime) {
		this.sysActivitySoldoutTime = sysActivitySoldoutTime;
	}
	public String getSysUserId() {
		return sysUserId;
	}
	public void setSysUserId(String sysUserId) {
		this.sysUserId = sysUserId;
	}
	public String getSysActivityLabel() {
		return sysActivityLabel;
	}
	public void setSysActivityLabel(String sysActivityLabel) {
		this.sysActivityLabel = sysActivityLabel;
	}
	public String getCreateId() {
		return createId;
	}
	public void setCreateId(String createId) {
		this.createId = createId;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getUpdId() {
		return updId;
	}
	public void setUpdId(String updId) {
		this.updId = updId;
	}
	public String getUpdTime() {
		return updTime;
	}
	public void setUpdTime(String updTime) {
		this.updTime = updTime;
	}
	public String getSysPrivilegeTwocode() {
		return sysPrivilegeTwocode;
	}
	public void setSysPrivilegeTwocode(String sysPrivilegeTwocode) {
		this.sysPrivilegeTwocode = sysPrivilegeTwocode;
	}
	public String getSysActivityNum() {
		return sysActivityNum;
	}
	public void setSysActivityNum(String sysActivityNum) {
		this.sysActivityNum = sysActivityNum;
	}
	/**
	 * Returns the remaining count as stored; it is not recomputed from the total or from any use
	 * of the coupon.
	 */
	public String getSysActivitySurplus() {
		return sysActivitySurplus;
	}
	public void setSysActivitySurplus(String sysActivitySurplus) {
		this.sysActivitySurplus = sysActivitySurplus;
	}
	public String getSysActivityTotal() {
		return sysActivityTotal;
	}
	public void setSysActivityTotal(String sysActivityTotal) {
		this.sysActivityTotal = sysActivityTotal;
	}
	public String getServerItemPrice() {
		return serverItemPrice;
	}
	public void setServerItemPrice(String serverItemPrice) {
		this.serverItemPrice = serverItemPrice;
	}
	public String getSysServerPicurl1() {
		return sysServerPicurl1;
	}
	public void setSysServerPicurl1(String sysServerPicurl1) {
		this.sysServerPicurl1 = sysServerPicurl1;
	}
	public String getSysServerPicurl2() {
		return sysServerPicurl2;
	}
	public void setSysServerPicurl2(String sysServerPicurl2) {
		this.sysServerPicurl2 = sysServerPicurl2;
	}
	public String getSysServerPicurl3() {
		return sysServerPicurl3;
	}
	public void setSysServerPicurl3(String sysServerPicurl3) {
		this.sysServerPicurl3 = sysServerPicurl3;
	}
	public String getSysServerPicurl4() {
		return sysServerPicurl4;
	}
	public void setSysServerPicurl4(String sysServerPicurl4) {
		this.sysServerPicurl4 = sysServerPicurl4;
	}
	public String getSysPrivilegeStarTimeStr() {
		return sysPrivilegeStarTimeStr;
	}
	public void setSysPrivilegeStarTimeStr(String sysPrivilegeStarTimeStr) {
		this.sysPrivilegeStarTimeStr = sysPrivilegeStarTimeStr;
	}
	public String getSysServerName() {
		return sysServerName;
	}
	public void setSysServerName(String sysServerName) {
		this.sysServerName = sysServerName;
	}
	public String getSysServerDetailAdress() {
		return sysServerDetailAdress;
	}
	public void setSysServerDetailAdress(String sysServerDetailAdress) {
		this.sysServerDetailAdress = sysServerDetailAdress;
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
	/**
	 * Returns only what setStartAndEndTimeStr stored; it is never built from the start and end
	 * time fields, so the three can disagree.
	 */
	public String getStartAndEndTimeStr() {
		return startAndEndTimeStr;
	}
	public void setStartAndEndTimeStr(String startAndEndTimeStr) {
		this.startAndEndTimeStr = startAndEndTimeStr;
	}
	public String getSysServerLongitude() {
		return sysServerLongitude;
	}
	public void setSysServerLongitude(String sysServerLongitude) {
		this.sysServerLongitude = sysServerLongitude;
	}
	public String getSysServerLatitude() {
		return sysServerLatitude;
	}
	public void setSysServerLatitude(String sysServerLatitude) {
		this.sysServerLatitude = sysServerLatitude;
	}
	public String getSysActivityPic() {
		return sysActivityPic;
	}
	public void setSysActivityPic(String sysActivityPic) {
		this.sysActivityPic = sysActivityPic;
	}
	/**
	 * The bean property name is sysStorageHd, while ServerInfo uses sysStorageHD, so code that
	 * pairs properties by exact name will not match these two.
	 */
	public String getSysStorageHd() {
		return sysStorageHd;
	}
	public void setSysStorageHd(String sysStorageHd) {
		this.sysStorageHd = sysStorageHd;
	}
	
	

	
}
