/*
 * Holds one merchant as a mutable bean that can also carry a single PrefActivity and a list of
 * second-level types. Most fields are Strings that start as null, but several start set: isHaveTh
 * and isRenZheng begin as true, isApprove and the five specalServer fields begin as empty strings,
 * and distance begins at 0.0. Accessors store and return values as given, with no checks or
 * copies. The class is Serializable, and the nested PrefActivity is Serializable too.
 */
package cn.com.alvifen.echewen.data;

import java.io.Serializable;
import java.util.List;

/**
 * 商家数据类
 *
 */
public class ServerInfo implements Serializable {
	
	private String sysServerId;//商家id
	private String sysServerName; //商家名称
	private String sysServerTel; //商家电话
	private String sysServerContact;//商家联系人
	private String sysServerUrl; //商家网址
	private String sysServerProvince; //商家所在省
	private String sysServerCity; //商家所在市
	private String sysServerDetailAdress; //商家详细地址
	private String sysServerLongitude; //经度
	private String sysServerLatitude; //纬度
	private String createId;
	private String updId ;//更新人id
	private String sysServerDetail; //商家简介：维保范围、特色等
	private String sysServerPicurl1; //商家图片1
	private String sysServerPicurl2; //商家图片2
	private String sysServerPicurl3; //商家图片3
	private String sysServerPicurl4; //商家图片4
	/**
	 * These two times are typed Object, so whatever value is set comes back as that same object;
	 * callers must know its real type and cast it.
	 */
	private Object createTime; //创建时间
	private Object updTime; //更新时间
	private String deleteFlag; //删除标识
	/**
	 * Sort field kept as text. It is spelled sysStorageHD here but sysStorageHd in PrefActivity,
	 * so mapping by exact property name will not pair them.
	 */
	private String sysStorageHD; //排序字段
	private String shopAuthenticationType; //商家认证
	private String isRecommendServer; //是否是推荐店铺
	/**
	 * This is a primitive double, so an unset distance reads as 0.0, the same as a shop at zero
	 * distance. No unit or calculation is defined in this class.
	 */
	private double distance; //距离
	/**
	 * This is a string flag with no default, and it is kept apart from prefActivity: it can say
	 * yes while prefActivity is null, or the reverse.
	 */
	private String whetherPrefActi; //是否有优惠活动或优惠券
	private String sysMobilePhone; //商家联系人移动电话
	private String shopHours; //商家营业时间
	/**
	 * Both of these Booleans default to true, so a new instance reports a complaint and a
	 * certification until told otherwise. Setting null makes the getter return null, which throws
	 * if unboxed to boolean.
	 */
	private Boolean isHaveTh = true; //是否有投诉
	private Boolean isRenZheng = true; //是否已认证
	/**
	 * Starts as an empty string rather than null, so equals tests need no null check unless a
	 * caller sets null later.
	 */
	private String isApprove = ""; //是否认证并审核通过
	
	/**
	 * Holds one offer, not a list; null means none was attached.
	 */
	private  PrefActivity prefActivity; //商家的优惠活动信息或者优惠券信息
	/**
	 * The setter stores the caller's list reference and the getter returns that same list, so
	 * edits made through either side show in both. It stays null until set.
	 */
	private List<TwoLevelType> twoLevList; //商家的二级分类集合
	
	//要约保养字段
	private String specalServerID = ""; //服务项目id
	private String specalServerName = ""; //服务项目名称
	private String specalServerIntroduce = ""; //服务项目介绍
	/**
	 * The price and old price are text that starts empty, and nothing checks that the price is at
	 * or below the old price.
	 */
	private String specalServerPrice = ""; //服务项目价格
	private String specalServerOldPrice = ""; //服务项目原价
	
	public Object getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Object createTime) {
		this.createTime = createTime;
	}
	public Object getUpdTime() {
		return updTime;
	}
	public void setUpdTime(Object updTime) {
		this.updTime = updTime;
	}
	public String getSysServerId() {
		return sysServerId;
	}
	public void setSysServerId(String sysServerId) {
		this.sysServerId = sysServerId;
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
	public String getSysServerContact() {
		return sysServerContact;
	}
	public void setSysServerContact(String sysServerContact) {
		this.sysServerContact = sysServerContact;
	}
	public String getSysServerUrl() {
		return sysServerUrl;
	}
	public void setSysServerUrl(String sysServerUrl) {
		this.sysServerUrl = sysServerUrl;
	}
	public String getSysServerProvince() {
		return sysServerProvince;
	}
	public void setSysServerProvince(String sysServerProvince) {
		this.sysServerProvince = sysServerProvince;
	}
	public String getSysServerCity() {
		return sysServerCity;
	}
	public void setSysServerCity(String sysServerCity) {
		this.sysServerCity = sysServerCity;
	}
	public String getSysServerDetailAdress() {
		return sysServerDetailAdress;
	}
	public void setSysServerDetailAdress(String sysServerDetailAdress) {
		this.sysServerDetailAdress = sysServerDetailAdress;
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
	public String getSysServerDetail() {
		return sysServerDetail;
	}
	public void setSysServerDetail(String sysServerDetail) {
		this.sysServerDetail = sysServerDetail;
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
	public String getDeleteFlag() {
		return deleteFlag;
	}
	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
	public String getSysStorageHD() {
		return sysStorageHD;
	}
	public void setSysStorageHD(String sysStorageHD) {
		this.sysStorageHD = sysStorageHD;
	}
	public String getShopAuthenticationType() {
		return shopAuthenticationType;
	}
	public void setShopAuthenticationType(String shopAuthenticationType) {
		this.shopAuthenticationType = shopAuthenticationType;
	}
	public String getIsRecommendServer() {
		return isRecommendServer;
	}
	public void setIsRecommendServer(String isRecommendServer) {
		this.isRecommendServer = isRecommendServer;
	}
	/**
	 * Returns 0.0 when distance was never set, because the field is primitive.
	 */
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	public PrefActivity getPrefActivity() {
		return prefActivity;
	}
	public void setPrefActivity(PrefActivity prefActivity) {
		this.prefActivity = prefActivity;
	}
	public List<TwoLevelType> getTwoLevList() {
		return twoLevList;
	}
	public void setTwoLevList(List<TwoLevelType> twoLevList) {
		this.twoLevList = twoLevList;
	}
	public String getWhetherPrefActi() {
		return whetherPrefActi;
	}
	public void setWhetherPrefActi(String whetherPrefActi) {
		this.whetherPrefActi = whetherPrefActi;
	}
	
	public String getSysMobilePhone() {
		return sysMobilePhone;
	}
	public void setSysMobilePhone(String sysMobilePhone) {
		this.sysMobilePhone = sysMobilePhone;
	}
	public String getShopHours() {
		return shopHours;
	}
	public void setShopHours(String shopHours) {
		this.shopHours = shopHours;
	}
	/**
	 * This setter sits apart from its getter isRenZheng further down. It accepts null, which the
	 * getter then returns.
	 */
	public void setIsRenZheng(Boolean isRenZheng) {
		this.isRenZheng = isRenZheng;
	}
	public String getIsApprove() {
		return isApprove;
	}
	public void setIsApprove(String isApprove) {
		this.isApprove = isApprove;
	}
	public String getSpecalServerID() {
		return specalServerID;
	}
	public void setSpecalServerID(String specalServerID) {
		this.specalServerID = specalServerID;
	}
	public String getSpecalServerName() {
		return specalServerName;
	}
	public void setSpecalServerName(String specalServerName) {
		this.specalServerName = specalServerName;
	}
	public String getSpecalServerIntroduce() {
		return specalServerIntroduce;
	}
	public void setSpecalServerIntroduce(String specalServerIntroduce) {
		this.specalServerIntroduce = specalServerIntroduce;
	}
	public String getSpecalServerPrice() {
		return specalServerPrice;
	}
	public void setSpecalServerPrice(String specalServerPrice) {
		this.specalServerPrice = specalServerPrice;
	}
	public String getSpecalServerOldPrice() {
		return specalServerOldPrice;
	}
	public void setSpecalServerOldPrice(String specalServerOldPrice) {
		this.specalServerOldPrice = specalServerOldPrice;
	}
	/**
	 * Returns the Boolean wrapper, so the value can be null if setIsHaveTh(null) was called;
	 * otherwise it is the stored value, true by default.
	 */
	public Boolean isHaveTh() {
		return isHaveTh;
	}
	public void setIsHaveTh(Boolean isHaveTh) {
		this.isHaveTh = isHaveTh;
	}
	public Boolean isRenZheng() {
		return isRenZheng;
	}
	
	
	
	
}
