/*
 * Describes one car brand as six text fields with plain accessors; nothing is computed or checked,
 * and every field starts as null.
 */
package cn.com.alvifen.echewen.data;

/**
 * 品牌
 */
public class UsedCarBrand {
    private String brandId;
    private String brandName;
    private String brandNameType;
    private String brandServer;
    private String brandPicPath;
    /**
     * deleteFlag is text, so a caller testing it must use equals and allow for null; the class
     * itself never filters on it.
     */
    private String deleteFlag;


    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandServer() {
        return brandServer;
    }

    public void setBrandServer(String brandServer) {
        this.brandServer = brandServer;
    }

    public String getBrandPicPath() {
        return brandPicPath;
    }

    public void setBrandPicPath(String brandPicPath) {
        this.brandPicPath = brandPicPath;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getBrandNameType() {
        return brandNameType;
    }

    public void setBrandNameType(String brandNameType) {
        this.brandNameType = brandNameType;
    }
}
