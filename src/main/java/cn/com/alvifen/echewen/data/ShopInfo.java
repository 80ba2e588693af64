/*
 * Holds one shop record and builds it from a server JSON object. getShopByJson reads the shop's
 * identity, address, contact, first picture, approval flags, coordinates and distance. It fills
 * the special-offer fields only when whetherPrefActi is "1". Any JSONException, such as a missing
 * key, makes it return null rather than a half-filled object, so callers must check for null. The
 * other fields are reached only through their setters. The class is Serializable, and every field
 * is a String or a boolean, so an instance can go through Java serialization as a whole.
 */
package cn.com.alvifen.echewen.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户
 */
public class ShopInfo implements Serializable {
    private String shopID;//商户ID
    private String shopName;//商户name
    private String shopAddress;//详细地址
    private String shopAddType;//家店还是企业 0是家店，1是企业
    private String shopAuthenticationType; //认证标识 0 1 2
    private String shopDes;//商户描述
    private String shopDistance;//距离
    private String shopWorkTime;//商户时间
    private String image;//图片
    /**
     * These extra picture slots have no JSON mapping in this class and are reachable only through
     * setImage1, setImage2 and setImage3.
     */
    private String image1;
    private String image2;
    private String image3;
    private String phoneNum;//电话号码
    /**
     * Starts as true, but getShopByJson writes it in both branches, so after parsing it is true
     * only when whetherPrefActi was "1".
     */
    private boolean isHaveTh = true;//是否有特惠
    /**
     * Starts as true and getShopByJson never touches it, so every parsed shop reports true unless
     * setIsRenZheng is called afterwards.
     */
    private boolean isRenZheng = true;//是否认证
    /**
     * Longitude and latitude are kept as the raw JSON text, so any map or distance maths needs the
     * caller to parse them first.
     */
    private String longitude;//经度
    private String latitude;//纬度
    private String isApprove;//是否审核0：审核未通过，1：审核通过

    /**
     * The specalServer fields come from the nested prefActivity object and are set only when
     * whetherPrefActi is "1"; otherwise they stay null.
     */
    private String specalServerID;
    private String specalServerName;
    private String specalServerIntroduce;
    private String specalServerPrice;
    private String specalServerOldPrice;

    /**
     * getShopByJson reads whetherPrefActi but never stores it in these two fields, so they hold
     * only what callers set through their setters.
     */
    private String mprefActivity;
    private String mwhetherPrefActi;

    /**
     * This field is not read from JSON; it changes only through setCollectionID.
     */
    private String collectionID;


    public String getShopID() {
        return shopID;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopAddType() {
        return shopAddType;
    }

    public void setShopAddType(String shopAddType) {
        this.shopAddType = shopAddType;
    }

    public String getShopAuthenticationType() {
        return shopAuthenticationType;
    }

    public void setShopAuthenticationType(String shopAuthenticationType) {
        this.shopAuthenticationType = shopAuthenticationType;
    }

    public String getShopDes() {
        return shopDes;
    }

    public void setShopDes(String shopDes) {
        this.shopDes = shopDes;
    }

    public String getShopDistance() {
        return shopDistance;
    }

    public void setShopDistance(String shopDistance) {
        this.shopDistance = shopDistance;
    }

    public String getShopWorkTime() {
        return shopWorkTime;
    }

    public void setShopWorkTime(String shopWorkTime) {
        this.shopWorkTime = shopWorkTime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public boolean isHaveTh() {
        return isHaveTh;
    }

    public void setIsHaveTh(boolean isHaveTh) {
        this.isHaveTh = isHaveTh;
    }

    public boolean isRenZheng() {
        return isRenZheng;
    }

    public void setIsRenZheng(boolean isRenZheng) {
        this.isRenZheng = isRenZheng;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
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
     * Every read uses a throwing getter (getString, getDouble, getJSONObject), so the first
     * missing or unusable key ends parsing. For example, a shop with no sysServerTel returns null
     * even if all its other keys are present.
     */
    public static ShopInfo getShopByJson(JSONObject shopJson) {
        ShopInfo shopInfo = new ShopInfo();
        try {

            shopInfo.setShopID(shopJson.getString("sysServerId"));
            shopInfo.setShopName(shopJson.getString("sysServerName"));
            shopInfo.setShopAddress(shopJson.getString("sysServerDetailAdress"));

            // Set to "0" without reading the JSON, so every parsed shop gets the same value here.
            shopInfo.setShopAddType("0");

            shopInfo.setShopDes(shopJson.getString("sysServerDetail"));
            shopInfo.setPhoneNum(shopJson.getString("sysServerTel"));
            // Only this first picture is filled from JSON. image1, image2 and image3 stay null
            // unless set elsewhere.
            shopInfo.setImage(shopJson.getString("sysServerPicurl1"));

            //是否是三证通过   1：三证通过
            shopInfo.setShopAuthenticationType(shopJson.getString("shopAuthenticationType"));
            shopInfo.setIsApprove(shopJson.getString("isApprove"));

            shopInfo.setLongitude(shopJson.getString("sysServerLongitude"));
            shopInfo.setLatitude(shopJson.getString("sysServerLatitude"));

            // Scaling by 100 and dividing back leaves the number as read. For example, 1.5 becomes
            // 150.0, then 1.5, and is stored as "1.5".
            double distance = shopJson.getDouble("distance") * 100;
            shopInfo.setShopDistance(String.valueOf(distance/100));

            // Only the exact text "1" enables the offer. Any other value, such as "0" or an empty
            // string, takes the else branch and leaves the offer fields null.
            if ("1".equals(shopJson.getString("whetherPrefActi"))) {

                shopInfo.setIsHaveTh(true);

                // getJSONObject throws if prefActivity is absent or not an object, so a shop
                // flagged "1" without it makes the whole method return null.
                JSONObject prefActivityJson = shopJson.getJSONObject("prefActivity");
                shopInfo.setSpecalServerID(prefActivityJson.getString("sysActivityId"));
                shopInfo.setSpecalServerIntroduce(prefActivityJson.getString("sysActivityContent"));
                shopInfo.setSpecalServerName(prefActivityJson.getString("sysActivityTitle"));
                shopInfo.setSpecalServerPrice(prefActivityJson.getString("sysActivitySum"));
                // The old price is read from serverItemPrice on the offer object, while the
                // current price comes from sysActivitySum on the same object.
                shopInfo.setSpecalServerOldPrice(prefActivityJson.getString("serverItemPrice"));

            } else {
                shopInfo.setIsHaveTh(false);
            }

        }catch (JSONException e){
            // The stack trace is printed and the exception is swallowed, so callers see null
            // instead of an exception.
            e.printStackTrace();
            shopInfo = null;
        }

        return shopInfo;
    }

    public String getCollectionID() {
        return collectionID;
    }

    public void setCollectionID(String collectionID) {
        this.collectionID = collectionID;
    }

    public String getMwhetherPrefActi() {
        return mwhetherPrefActi;
    }

    public void setMwhetherPrefActi(String mwhetherPrefActi) {
        this.mwhetherPrefActi = mwhetherPrefActi;
    }

    public String getMprefActivity() {
        return mprefActivity;
    }

    public void setMprefActivity(String mprefActivity) {
        this.mprefActivity = mprefActivity;
    }
}
