/*
 * Mutable record for one shop service entry carrying a collection id: shop identity, contact
 * numbers, province, city and address, coordinates, distance, four picture url slots, approval,
 * recommendation and authentication markers, activity fields, opening hours, a favourites count
 * and audit fields. All thirty-one fields are Strings that start null, and each accessor pair just
 * reads or assigns its field. No constructor is declared, so Java supplies the no-argument one,
 * and no toString is overridden, so printing an instance gives Object's class-and-hash form.
 */
package Bean;

public class ShopServiceInfo {
	private String collectionid; //收藏ID
	private String createId;
	/**
	 * crtime and updTime are text timestamps; this class neither parses nor orders them.
	 */
	private String crtime;
	private String deleteFlag;
	/**
	 * distance is held as set; nothing here derives it from the coordinates.
	 */
	private String distance;
	/**
	 * isApprove, isRecommendServer and whetherPrefActi are Strings, not booleans; this class gives
	 * them no meaning, so callers must compare the text and handle null.
	 */
	private String isApprove;
	private String isRecommendServer;
	/**
	 * prefActivity and sysactivityid are independent; setting one leaves the other unchanged.
	 */
	private String prefActivity;
	private String shopAuthenticationType;
	private String shopHours;
	/**
	 * sysMobilePhone and sysServerTel are two separate number fields, both free text.
	 */
	private String sysMobilePhone;
	private String sysServerCity;
	private String sysServerContact;
	private String sysServerDetail;
	/**
	 * Address is split over province, city and detail fields; a caller joining them chooses the
	 * order, for example province, city, then detail address.
	 */
	private String sysServerDetailAdress;
	private String sysServerId;
	/**
	 * Latitude and longitude are Strings; Double.parseDouble on them throws for null or blank, and
	 * a value such as 31.23 parses to 31.23.
	 */
	private String sysServerLatitude;
	private String sysServerLongitude;
	private String sysServerName;
	/**
	 * The four picture url slots are filled independently; an unset slot stays null, so a caller
	 * showing images must skip nulls rather than assume all four exist.
	 */
	private String sysServerPicurl1;
	private String sysServerPicurl2;
	private String sysServerPicurl3;
	private String sysServerPicurl4;
	private String sysServerProvince;
	private String sysServerTel;
	private String sysServerUrl;
	/**
	 * sysStorageHD is kept as text, so a count such as 7 comes back as the string 7.
	 */
	private String sysStorageHD;
	private String sysactivityid;
	private String updId;
	private String updTime;
	private String whetherPrefActi;
	public String getCollectionid() {
		return collectionid;
	}
	public void setCollectionid(String collectionid) {
		this.collectionid = collectionid;
	}
	public String getCreateId() {
		return createId;
	}
	public void setCreateId(String createId) {
		this.createId = createId;
	}
	public String getCrtime() {
		return crtime;
	}
	public void setCrtime(String crtime) {
		this.crtime = crtime;
	}
	public String getDeleteFlag() {
		return deleteFlag;
	}
	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getIsApprove() {
		return isApprove;
	}
	public void setIsApprove(String isApprove) {
		this.isApprove = isApprove;
	}
	public String getIsRecommendServer() {
		return isRecommendServer;
	}
	public void setIsRecommendServer(String isRecommendServer) {
		this.isRecommendServer = isRecommendServer;
	}
	public String getPrefActivity() {
		return prefActivity;
	}
	public void setPrefActivity(String prefActivity) {
		this.prefActivity = prefActivity;
	}
	/**
	 * shopAuthenticationType is free text; no set of allowed values is defined here.
	 */
	public String getShopAuthenticationType() {
		return shopAuthenticationType;
	}
	public void setShopAuthenticationType(String shopAuthenticationType) {
		this.shopAuthenticationType = shopAuthenticationType;
	}
	public String getShopHours() {
		return shopHours;
	}
	public void setShopHours(String shopHours) {
		this.shopHours = shopHours;
	}
	public String getSysMobilePhone() {
		return sysMobilePhone;
	}
	public void setSysMobilePhone(String sysMobilePhone) {
		this.sysMobilePhone = sysMobilePhone;
	}
	public String getSysServerCity() {
		return sysServerCity;
	}
	public void setSysServerCity(String sysServerCity) {
		this.sysServerCity = sysServerCity;
	}
	public String getSysServerContact() {
		return sysServerContact;
	}
	public void setSysServerContact(String sysServerContact) {
		this.sysServerContact = sysServerContact;
	}
	public String getSysServerDetail() {
		return sysServerDetail;
	}
	public void setSysServerDetail(String sysServerDetail) {
		this.sysServerDetail = sysServerDetail;
	}
	public String getSysServerDetailAdress() {
		return sysServerDetailAdress;
	}
	public void setSysServerDetailAdress(String sysServerDetailAdress) {
		this.sysServerDetailAdress = sysServerDetailAdress;
	}
	public String getSysServerId() {
		return sysServerId;
	}
	public void setSysServerId(String sysServerId) {
		this.sysServerId = sysServerId;
	}
	public String getSysServerLatitude() {
		return sysServerLatitude;
	}
	public void setSysServerLatitude(String sysServerLatitude) {
		this.sysServerLatitude = sysServerLatitude;
	}
	public String getSysServerLongitude() {
		return sysServerLongitude;
	}
	public void setSysServerLongitude(String sysServerLongitude) {
		this.sysServerLongitude = sysServerLongitude;
	}
	public String getSysServerName() {
		return sysServerName;
	}
	public void setSysServerName(String sysServerName) {
		this.sysServerName = sysServerName;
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
	public String getSysServerProvince() {
		return sysServerProvince;
	}
	public void setSysServerProvince(String sysServerProvince) {
		this.sysServerProvince = sysServerProvince;
	}
	public String getSysServerTel() {
		return sysServerTel;
	}
	public void setSysServerTel(String sysServerTel) {
		this.sysServerTel = sysServerTel;
	}
	public String getSysServerUrl() {
		return sysServerUrl;
	}
	public void setSysServerUrl(String sysServerUrl) {
		this.sysServerUrl = sysServerUrl;
	}
	public String getSysStorageHD() {
		return sysStorageHD;
	}
	public void setSysStorageHD(String sysStorageHD) {
		this.sysStorageHD = sysStorageHD;
	}
	public String getSysactivityid() {
		return sysactivityid;
	}
	public void setSysactivityid(String sysactivityid) {
		this.sysactivityid = sysactivityid;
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
	/**
	 * whetherPrefActi and prefActivity are read and written separately, so nothing here keeps them
	 * consistent.
	 */
	public String getWhetherPrefActi() {
		return whetherPrefActi;
	}
	public void setWhetherPrefActi(String whetherPrefActi) {
		this.whetherPrefActi = whetherPrefActi;
	}
	
	
}
