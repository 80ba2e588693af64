/*
 * Describes one shop entry as a flat set of properties with plain getters and setters, plus a
 * nested list of TwoLevList items held through setTwoLevList. Coordinates, phone numbers, flags
 * and pictures are all strings. distance is the only int and reads 0 until it is set.
 * RoadServerInfo holds a list of these entries, and each entry can hold its own TwoLevList list,
 * which gives a two-level structure.
 */
package Bean;

import java.io.Serializable;
import java.util.List;

public class Server  implements Serializable{
    /**
     * Every String field stays null until it is set, so a getter can return null for any property
     * the source left out.
     */
    private String collectionid;  // 车商收藏主键id
    private String createId;    // 创建者id
    private String deleteFlag;    // 逻辑删除标志
    /**
     * distance is an int with no unit conversion or rounding here; the setter's whole number comes
     * back unchanged. An unset entry reads 0, which looks the same as a shop at zero distance.
     */
    private int distance;    // 距离
    /**
     * isApprove, isRecommendServer and prefActivity are strings, not booleans, so checks must
     * compare the exact text. whetherPrefActi at the end is a separate field, and nothing here
     * keeps it in step with prefActivity.
     */
    private String isApprove;   // 是否认证成功
    private String isRecommendServer;   // 是否是推荐车商
    private String prefActivity;   // 车商是否有优惠活动
    private String shopAuthenticationType;    // 车商认证类型
    private String shopHours;    // 营业时长
    private String sysMobilePhone;    // 商家手机号码
    private String sysServerCity;    // 车商地级市
    private String sysServerContact;   // 车商联系人
    private String sysServerDetail;   // 车商详细(商家简介)
    private String sysServerDetailAdress;   // 车商详细地址
    private String sysServerId;   // 车商主键id
    /**
     * Latitude and longitude are strings, so using them for a map or a distance needs parsing to
     * numbers first, for example "30.5" to 30.5. A null or malformed value fails at that parse,
     * not here.
     */
    private String sysServerLatitude;   // 车商经纬度坐标：纬度
    private String sysServerLongitude;   // 车商经纬度坐标：经度
    private String sysServerName;    // 车商名称
    /**
     * The four shop pictures sit in four fixed fields, sysServerPicurl1 to sysServerPicurl4, so
     * code that shows them calls each getter in turn and skips nulls.
     */
    private String sysServerPicurl1;    // 车商门头照
    private String sysServerPicurl2;    // 车商店内照
    private String sysServerPicurl3;    // 车商商品照
    private String sysServerPicurl4;    // 车商热销商品照
    private String sysServerProvince;    // 车商省份
    private String sysServerTel;    // 商家电话
    private String sysServerUrl;    // 车商头图
    private String sysStorageHD;    // 仓库门头图片
    private String sysactivityid;   // 活动id
    /**
     * twoLevList is the only nested collection in the class.
     */
    private List<TwoLevList> twoLevList;
    private String updId;    // 最后编辑人id
    private String whetherPrefActi;

    public void setCollectionid(String collectionid) {
        this.collectionid = collectionid;
    }

    public String getCollectionid() {
        return collectionid;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getCreateId() {
        return createId;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    /**
     * There is no range check, so a negative distance is stored as given.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDistance() {
        return distance;
    }

    public void setIsApprove(String isApprove) {
        this.isApprove = isApprove;
    }

    public String getIsApprove() {
        return isApprove;
    }

    public void setIsRecommendServer(String isRecommendServer) {
        this.isRecommendServer = isRecommendServer;
    }

    public String getIsRecommendServer() {
        return isRecommendServer;
    }

    public void setPrefActivity(String prefActivity) {
        this.prefActivity = prefActivity;
    }

    public String getPrefActivity() {
        return prefActivity;
    }

    public void setShopAuthenticationType(String shopAuthenticationType) {
        this.shopAuthenticationType = shopAuthenticationType;
    }

    public String getShopAuthenticationType() {
        return shopAuthenticationType;
    }

    public void setShopHours(String shopHours) {
        this.shopHours = shopHours;
    }

    public String getShopHours() {
        return shopHours;
    }

    public void setSysMobilePhone(String sysMobilePhone) {
        this.sysMobilePhone = sysMobilePhone;
    }

    public String getSysMobilePhone() {
        return sysMobilePhone;
    }

    public void setSysServerCity(String sysServerCity) {
        this.sysServerCity = sysServerCity;
    }

    public String getSysServerCity() {
        return sysServerCity;
    }

    public void setSysServerContact(String sysServerContact) {
        this.sysServerContact = sysServerContact;
    }

    public String getSysServerContact() {
        return sysServerContact;
    }

    public void setSysServerDetail(String sysServerDetail) {
        this.sysServerDetail = sysServerDetail;
    }

    public String getSysServerDetail() {
        return sysServerDetail;
    }

    public void setSysServerDetailAdress(String sysServerDetailAdress) {
        this.sysServerDetailAdress = sysServerDetailAdress;
    }

    public String getSysServerDetailAdress() {
        return sysServerDetailAdress;
    }

    public void setSysServerId(String sysServerId) {
        this.sysServerId = sysServerId;
    }

    public String getSysServerId() {
        return sysServerId;
    }

    /**
     * Setting latitude leaves longitude unchanged; set both so that the pair describes one point.
     */
    public void setSysServerLatitude(String sysServerLatitude) {
        this.sysServerLatitude = sysServerLatitude;
    }

    public String getSysServerLatitude() {
        return sysServerLatitude;
    }

    public void setSysServerLongitude(String sysServerLongitude) {
        this.sysServerLongitude = sysServerLongitude;
    }

    public String getSysServerLongitude() {
        return sysServerLongitude;
    }

    public void setSysServerName(String sysServerName) {
        this.sysServerName = sysServerName;
    }

    public String getSysServerName() {
        return sysServerName;
    }

    public void setSysServerPicurl1(String sysServerPicurl1) {
        this.sysServerPicurl1 = sysServerPicurl1;
    }

    public String getSysServerPicurl1() {
        return sysServerPicurl1;
    }

    public void setSysServerPicurl2(String sysServerPicurl2) {
        this.sysServerPicurl2 = sysServerPicurl2;
    }

    public String getSysServerPicurl2() {
        return sysServerPicurl2;
    }

    public void setSysServerPicurl3(String sysServerPicurl3) {
        this.sysServerPicurl3 = sysServerPicurl3;
    }

    public String getSysServerPicurl3() {
        return sysServerPicurl3;
    }

    public void setSysServerPicurl4(String sysServerPicurl4) {
        this.sysServerPicurl4 = sysServerPicurl4;
    }

    public String getSysServerPicurl4() {
        return sysServerPicurl4;
    }

    public void setSysServerProvince(String sysServerProvince) {
        this.sysServerProvince = sysServerProvince;
    }

    public String getSysServerProvince() {
        return sysServerProvince;
    }

    public void setSysServerTel(String sysServerTel) {
        this.sysServerTel = sysServerTel;
    }

    public String getSysServerTel() {
        return sysServerTel;
    }

    public void setSysServerUrl(String sysServerUrl) {
        this.sysServerUrl = sysServerUrl;
    }

    public String getSysServerUrl() {
        return sysServerUrl;
    }

    public void setSysStorageHD(String sysStorageHD) {
        this.sysStorageHD = sysStorageHD;
    }

    public String getSysStorageHD() {
        return sysStorageHD;
    }

    public void setSysactivityid(String sysactivityid) {
        this.sysactivityid = sysactivityid;
    }

    public String getSysactivityid() {
        return sysactivityid;
    }

    /**
     * setTwoLevList keeps the caller's list reference rather than a copy, and getTwoLevList
     * returns that same reference, so adding to the returned list changes this Server's contents.
     * After a null argument the getter returns null.
     */
    public void setTwoLevList(List<TwoLevList> twoLevList) {
        this.twoLevList = twoLevList;
    }

    public List<TwoLevList> getTwoLevList() {
        return twoLevList;
    }

    public void setUpdId(String updId) {
        this.updId = updId;
    }

    public String getUpdId() {
        return updId;
    }

    /**
     * whetherPrefActi is set independently of setPrefActivity, and neither setter updates the
     * other.
     */
    public void setWhetherPrefActi(String whetherPrefActi) {
        this.whetherPrefActi = whetherPrefActi;
    }

    public String getWhetherPrefActi() {
        return whetherPrefActi;
    }

}
