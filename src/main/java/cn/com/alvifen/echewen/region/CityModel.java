/*
 * Holds a city's name and its list of DistrictModel entries; RegionXmlHandler fills it, and it is
 * nested in a ProvinceModel. Both fields stay null until the setters or the two-argument
 * constructor set them.
 */
package cn.com.alvifen.echewen.region;

import java.util.List;

/**
 * 城市实体
 * 
 */
public class CityModel {
    private String name = null;
    private List<DistrictModel> districtList = null;

    public CityModel() {}

    public CityModel(String name, List<DistrictModel> districtList) {
        this.name = name;
        this.districtList = districtList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }

    @Override
    public String toString() {
        // Includes every district through DistrictModel.toString, so the output grows with the
        // list.
        return "CityModel [name=" + name + ", districtList=" + districtList + "]";
    }
}
