/*
 * Top level of the region tree: a province's name and its CityModel list, each city carrying its
 * districts, as RegionXmlHandler builds them. Fields stay null until set.
 */
package cn.com.alvifen.echewen.region;

import java.util.List;

/**
 * 省份实体
 * 
 */
public class ProvinceModel {
    private String name = null;
    private List<CityModel> cityList = null;

    public ProvinceModel() {}

    public ProvinceModel(String name, List<CityModel> cityList) {
        this.name = name;
        this.cityList = cityList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String toString() {
        // Prints the whole nested city and district tree through the children's toString methods.
        return "ProvinceModel [name=" + name + ", cityList=" + cityList + "]";
    }
}
