/*
 * Carries one service item's properties, mostly as strings, through plain getter and setter pairs
 * with no validation or derived values. Prices, flags and types stay as text. sysActivitySum is
 * the single int field and reads 0 until it is set. The class is Serializable, so an instance can
 * go through Java object serialization.
 */
package Bean;

import java.io.Serializable;

/**
 * 添加车型活动实体类
 */
public class SerItemList  implements Serializable{
    /**
     * The String fields start as null and stay null until their setters run, while sysActivitySum
     * defaults to 0.
     */
    private String createrId;   // 创建者id
    private String deleteFlag;
    private String editor;
    /**
     * featureFlag and isPricingStarts are text flags, so a test must compare against the exact
     * strings the data uses. A null flag matches no expected value, and calling equals on it
     * throws NullPointerException.
     */
    private String featureFlag;   // 是否推荐项目
    private String isPricingStarts;   // 是否为阶梯单价
    private String serverAuthType;    // 商品认证类型
    private String serverBuyKnow;   // 点击立即购买提示语
    private String serverItemCategory;    // 项目所属类别
    private String serverItemDescription;   // 项目描述
    private String serverItemDetail;    // 项目详情
    private String serverItemId;    // 项目id
    private String serverItemPicurl;    // 项目详情图片
    /**
     * serverItemPrice and serverLastPrice are separate strings, so any difference between them has
     * to be computed by parsing both; for example, "80" and "100" give a difference of 20 only
     * after conversion.
     */
    private String serverItemPrice;   // 项目价格
    private String serverItemUrl;   // 项目头图
    private String serverLastPrice;   // 项目原价
    private String serverType;   // 服务类型
    /**
     * The field is spelled severItemName, and its accessors getSeverItemName and setSeverItemName
     * keep that spelling, so callers must use it as written.
     */
    private String severItemName;   // 项目名称
    /**
     * sysActivitySum is an int, so an unset count reads 0 and looks the same as an explicit zero.
     */
    private int sysActivitySum;   // 活动数量
    private String sysActivityType;   // 活动类别

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public String getCreaterId() {
        return createrId;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getEditor() {
        return editor;
    }

    public void setFeatureFlag(String featureFlag) {
        this.featureFlag = featureFlag;
    }

    public String getFeatureFlag() {
        return featureFlag;
    }

    public void setIsPricingStarts(String isPricingStarts) {
        this.isPricingStarts = isPricingStarts;
    }

    public String getIsPricingStarts() {
        return isPricingStarts;
    }

    public void setServerAuthType(String serverAuthType) {
        this.serverAuthType = serverAuthType;
    }

    public String getServerAuthType() {
        return serverAuthType;
    }

    public void setServerBuyKnow(String serverBuyKnow) {
        this.serverBuyKnow = serverBuyKnow;
    }

    public String getServerBuyKnow() {
        return serverBuyKnow;
    }

    public void setServerItemCategory(String serverItemCategory) {
        this.serverItemCategory = serverItemCategory;
    }

    public String getServerItemCategory() {
        return serverItemCategory;
    }

    public void setServerItemDescription(String serverItemDescription) {
        this.serverItemDescription = serverItemDescription;
    }

    public String getServerItemDescription() {
        return serverItemDescription;
    }

    public void setServerItemDetail(String serverItemDetail) {
        this.serverItemDetail = serverItemDetail;
    }

    public String getServerItemDetail() {
        return serverItemDetail;
    }

    public void setServerItemId(String serverItemId) {
        this.serverItemId = serverItemId;
    }

    public String getServerItemId() {
        return serverItemId;
    }

    public void setServerItemPicurl(String serverItemPicurl) {
        this.serverItemPicurl = serverItemPicurl;
    }

    public String getServerItemPicurl() {
        return serverItemPicurl;
    }

    public void setServerItemPrice(String serverItemPrice) {
        this.serverItemPrice = serverItemPrice;
    }

    public String getServerItemPrice() {
        return serverItemPrice;
    }

    public void setServerItemUrl(String serverItemUrl) {
        this.serverItemUrl = serverItemUrl;
    }

    public String getServerItemUrl() {
        return serverItemUrl;
    }

    public void setServerLastPrice(String serverLastPrice) {
        this.serverLastPrice = serverLastPrice;
    }

    public String getServerLastPrice() {
        return serverLastPrice;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public String getServerType() {
        return serverType;
    }

    public void setSeverItemName(String severItemName) {
        this.severItemName = severItemName;
    }

    public String getSeverItemName() {
        return severItemName;
    }

    /**
     * Any int is accepted here, negative values included, because the setter stores its argument
     * without a range check.
     */
    public void setSysActivitySum(int sysActivitySum) {
        this.sysActivitySum = sysActivitySum;
    }

    public int getSysActivitySum() {
        return sysActivitySum;
    }

    public void setSysActivityType(String sysActivityType) {
        this.sysActivityType = sysActivityType;
    }

    public String getSysActivityType() {
        return sysActivityType;
    }

}
