/*
 * Holds one district's name and zipcode; RegionXmlHandler fills them from a district element's
 * first and second attributes.
 */
package cn.com.alvifen.echewen.region;

/**
 * 地址数据 实体
 * 
 */
public class DistrictModel {
    private String name = null;
    private String zipcode = null;

    public DistrictModel() {}

    public DistrictModel(String name, String zipcode) {
        this.name = name;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    @Override
    public String toString() {
        // Null fields print as the text "null".
        return "DistrictModel [name=" + name + ", zipcode=" + zipcode + "]";
    }
}
