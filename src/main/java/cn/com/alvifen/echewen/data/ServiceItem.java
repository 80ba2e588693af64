/*
 * Holds one service item as a mutable bean whose only behavior is storing and returning fields.
 * Unlike the other beans it mixes types: the creation, edit, start and end times are
 * java.sql.Timestamp, the activity amount is BigDecimal, and the item prices stay Strings. A
 * caller comparing amounts or times across them must convert first. All fields start as null, and
 * the class does not implement Serializable.
 */
package cn.com.alvifen.echewen.data;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * 服务项目数据
 *
 */
public class ServiceItem {

	private String serverItemId; //服务项目Id
	private String severItemName; //服务项目名称
	private String serverItemUrl; //服务项目网址
	private String serverItemPicurl; //服务项目图片
	private String deleteFlag; //删除标识
	private String createrId; //创建人ID
	/**
	 * Timestamp is mutable, and the getter returns the stored object itself, so a caller that
	 * changes it also changes this item's time.
	 */
	private Timestamp createTime; //创建时间
	private String editor; //修改人
	private Timestamp ediTime; //修改时间
	/**
	 * The price, detail and final price are text, and nothing here ties serverLastPrice to
	 * serverItemPrice or to sysActivitySum.
	 */
	private String serverItemPrice; //服务项目金额
	private String serverItemDetail; //服务项目描述
	private String serverLastPrice; //服务最终价格
	private String serverType; //服务类型
	
	
	private String serverItemDescription; //服务详情描述
	private String serverBuyKnow; //购买须知
	private String featureFlag; //推荐标志位
	private String serverItemCategory; //服务项目的种类
	private String sysActivityType; // 优惠活动的类型
	/**
	 * The start and end are independent, and either may be null; no check keeps the start before
	 * the end.
	 */
	private java.sql.Timestamp serverItemStarTime; //开始时间
	private java.sql.Timestamp serverItemEndTime; //结束时间
	private String serverAuthType; //商家的认证信息
	/**
	 * This is BigDecimal, unlike the String field of the same name in PrefActivity, so copying
	 * between the two needs an explicit conversion.
	 */
	private BigDecimal sysActivitySum; //活动金额
	/**
	 * Kept as text with no default; it reads as null until set.
	 */
	private String isPricingStarts; //是否定价为“0元起”

	
	
	public String getServerItemId() {
		return serverItemId;
	}
	public void setServerItemId(String serverItemId) {
		this.serverItemId = serverItemId;
	}
	public String getSeverItemName() {
		return severItemName;
	}
	public void setSeverItemName(String severItemName) {
		this.severItemName = severItemName;
	}
	
	public String getServerItemUrl() {
		return serverItemUrl;
	}
	public void setServerItemUrl(String serverItemUrl) {
		this.serverItemUrl = serverItemUrl;
	}
	
	public String getServerItemPicurl() {
		return serverItemPicurl;
	}
	public void setServerItemPicurl(String serverItemPicurl) {
		this.serverItemPicurl = serverItemPicurl;
	}
	
	
	public String getDeleteFlag() {
		return deleteFlag;
	}
	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
	public String getCreaterId() {
		return createrId;
	}
	public void setCreaterId(String createrId) {
		this.createrId = createrId;
	}
	public Timestamp getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Timestamp createTime) {
		this.createTime = createTime;
	}
	public String getEditor() {
		return editor;
	}
	public void setEditor(String editor) {
		this.editor = editor;
	}

	public Timestamp getEdiTime() {
		return ediTime;
	}
	public void setEdiTime(Timestamp ediTime) {
		this.ediTime = ediTime;
	}
	public String getServerItemPrice() {
		return serverItemPrice;
	}
	public void setServerItemPrice(String serverItemPrice) {
		this.serverItemPrice = serverItemPrice;
	}
	public String getServerItemDetail() {
		return serverItemDetail;
	}
	public void setServerItemDetail(String serverItemDetail) {
		this.serverItemDetail = serverItemDetail;
	}
	public String getServerLastPrice() {
		return serverLastPrice;
	}
	public void setServerLastPrice(String serverLastPrice) {
		this.serverLastPrice = serverLastPrice;
	}
	public String getServerType() {
		return serverType;
	}
	public void setServerType(String serverType) {
		this.serverType = serverType;
	}
	public String getServerItemDescription() {
		return serverItemDescription;
	}
	public void setServerItemDescription(String serverItemDescription) {
		this.serverItemDescription = serverItemDescription;
	}
	public String getServerBuyKnow() {
		return serverBuyKnow;
	}
	public void setServerBuyKnow(String serverBuyKnow) {
		this.serverBuyKnow = serverBuyKnow;
	}
	public String getFeatureFlag() {
		return featureFlag;
	}
	public void setFeatureFlag(String featureFlag) {
		this.featureFlag = featureFlag;
	}
	public String getServerItemCategory() {
		return serverItemCategory;
	}
	public void setServerItemCategory(String serverItemCategory) {
		this.serverItemCategory = serverItemCategory;
	}
	public java.sql.Timestamp getServerItemStarTime() {
		return serverItemStarTime;
	}
	public void setServerItemStarTime(java.sql.Timestamp serverItemStarTime) {
		this.serverItemStarTime = serverItemStarTime;
	}

	public java.sql.Timestamp getServerItemEndTime() {
		return serverItemEndTime;
	}
	public void setServerItemEndTime(java.sql.Timestamp serverItemEndTime) {
		this.serverItemEndTime = serverItemEndTime;
	}
	
	
	public String getServerAuthType() {
		return serverAuthType;
	}
	public void setServerAuthType(String serverAuthType) {
		this.serverAuthType = serverAuthType;
	}
	public BigDecimal getSysActivitySum() {
		return sysActivitySum;
	}
	public void setSysActivitySum(BigDecimal sysActivitySum) {
		this.sysActivitySum = sysActivitySum;
	}
	
	
	public String getIsPricingStarts() {
		return isPricingStarts;
	}
	public void setIsPricingStarts(String isPricingStarts) {
		this.isPricingStarts = isPricingStarts;
	}
	/**
	 * The accessors for sysActivityType come last, even though the field is declared among the
	 * others.
	 */
	public String getSysActivityType() {
		return sysActivityType;
	}
	public void setSysActivityType(String sysActivityType) {
		this.sysActivityType = sysActivityType;
	}


	
}
