/*
 * Holds one shop service's details and the shop that offers it, all as text fields. Each field is
 * read and written only through its own getter and setter pair, with no validation, parsing or
 * link between fields and no required call order. Because the class is Serializable, an instance
 * can be written and restored whole through Java serialization, along with all its String fields.
 */
package cn.com.alvifen.echewen.data.shop;

import java.io.Serializable;

public class ShopServerInfo implements Serializable {

	/**
	 * Every field starts non-null, so a freshly built object returns empty strings rather than
	 * null. A field holds null only if a setter is called with null, since no setter checks its
	 * argument.
	 */
	private String serverName = "";
	private String serverImageUrl = "";
	private String serverAddress = "";
	private String serverDes = "";
	/**
	 * Prices are kept as text exactly as given. No arithmetic or format check happens here, so
	 * code that compares or adds amounts must parse them itself.
	 */
	private String serverMoney = "";
	private String serverOldMoney = "";
	private String serverTimeLong = "";
	private String serverStartTime = "";
	private String serverEndTime = "";
	private String time = "";
	private String serverScore = "";
	private String serverAbout = "";
	/**
	 * This is the only field with a non-empty default, so an object whose type is never set
	 * reports "1".
	 */
	private String serverType = "1";
	private String serverId = "";
	private String isactivity = "";
	private String serverOrder = "";

	/**
	 * The shop fields sit beside the service fields so one object carries both. Nothing ties
	 * shopId to serverId or keeps them consistent.
	 */
	private String shopId = "";
	private String shopName = "";
	private String shopImageUrl = "";
	private String shopPhoneNum = "";

	/**
	 * Stored and returned independently of serverId; the class never derives one from the other.
	 */
	private String serverItemId = "";


	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerImageUrl() {
		return serverImageUrl;
	}

	public void setServerImageUrl(String serverImageUrl) {
		this.serverImageUrl = serverImageUrl;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public String getServerDes() {
		return serverDes;
	}

	public void setServerDes(String serverDes) {
		this.serverDes = serverDes;
	}

	public String getServerMoney() {
		return serverMoney;
	}

	public void setServerMoney(String serverMoney) {
		this.serverMoney = serverMoney;
	}

	public String getServerOldMoney() {
		return serverOldMoney;
	}

	public void setServerOldMoney(String serverOldMoney) {
		this.serverOldMoney = serverOldMoney;
	}

	public String getServerTimeLong() {
		return serverTimeLong;
	}

	public void setServerTimeLong(String serverTimeLong) {
		this.serverTimeLong = serverTimeLong;
	}

	public String getServerStartTime() {
		return serverStartTime;
	}

	public void setServerStartTime(String serverStartTime) {
		this.serverStartTime = serverStartTime;
	}

	public String getServerEndTime() {
		return serverEndTime;
	}

	public void setServerEndTime(String serverEndTime) {
		this.serverEndTime = serverEndTime;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getServerScore() {
		return serverScore;
	}

	public void setServerScore(String serverScore) {
		this.serverScore = serverScore;
	}

	public String getServerAbout() {
		return serverAbout;
	}

	public void setServerAbout(String serverAbout) {
		this.serverAbout = serverAbout;
	}

	public String getServerType() {
		return serverType;
	}

	/**
	 * Overwrites the "1" default. Passing null or "" replaces it rather than restoring it.
	 */
	public void setServerType(String serverType) {
		this.serverType = serverType;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getIsactivity() {
		return isactivity;
	}

	public void setIsactivity(String isactivity) {
		this.isactivity = isactivity;
	}

	public String getServerOrder() {
		return serverOrder;
	}

	public void setServerOrder(String serverOrder) {
		this.serverOrder = serverOrder;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopImageUrl() {
		return shopImageUrl;
	}

	public void setShopImageUrl(String shopImageUrl) {
		this.shopImageUrl = shopImageUrl;
	}

	public String getShopPhoneNum() {
		return shopPhoneNum;
	}

	public void setShopPhoneNum(String shopPhoneNum) {
		this.shopPhoneNum = shopPhoneNum;
	}

	public String getServerItemId(){
		return serverItemId;
	}

	public void setServerItemId(String serverItemId){
		this.serverItemId = serverItemId;
	}
}
