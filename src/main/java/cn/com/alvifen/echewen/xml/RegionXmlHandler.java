/*
 * SAX handler that builds a province, city and district tree. startElement creates a fresh model
 * for each matching tag and reads its attributes by position, and endElement attaches the finished
 * model to the current parent, adding each closed province to dataList. Districts must sit inside
 * cities and cities inside provinces, and getDataList is meant to be read after parsing ends.
 */
package cn.com.alvifen.echewen.xml;

import cn.com.alvifen.echewen.region.CityModel;
import cn.com.alvifen.echewen.region.DistrictModel;
import cn.com.alvifen.echewen.region.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class RegionXmlHandler extends DefaultHandler {
    private List<ProvinceModel> dataList = new ArrayList<ProvinceModel>();
    /**
     * These starting objects have null lists, so a city or district end tag with no enclosing
     * start tag would throw a NullPointerException.
     */
    ProvinceModel currentProvince = new ProvinceModel();
    CityModel currentCity = new CityModel();
    DistrictModel currentDistrict = new DistrictModel();

    /**
     * Returns the handler's own list rather than a copy, so callers see and can change the parsed
     * data.
     */
    public List<ProvinceModel> getDataList() {
        return dataList;
    }

    @Override
    public void startDocument() {}

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Matches qName, the tag as written; attribute 0 is taken as the name and, for a district,
        // attribute 1 as the zipcode, so attribute order in the XML matters.
        if (qName.equals("province")) {
            currentProvince = new ProvinceModel();
            currentProvince.setName(attributes.getValue(0));
            currentProvince.setCityList(new ArrayList<CityModel>());
        } else if (qName.equals("city")) {
            currentCity = new CityModel();
            currentCity.setName(attributes.getValue(0));
            currentCity.setDistrictList(new ArrayList<DistrictModel>());
        } else if (qName.equals("district")) {
            currentDistrict = new DistrictModel();
            currentDistrict.setName(attributes.getValue(0));
            currentDistrict.setZipcode(attributes.getValue(1));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // A province containing one city containing one district yields a dataList of one
        // ProvinceModel whose single CityModel holds that DistrictModel.
        if (qName.equals("district")) {
            currentCity.getDistrictList().add(currentDistrict);
        } else if (qName.equals("city")) {
            currentProvince.getCityList().add(currentCity);
        } else if (qName.equals("province")) {
            dataList.add(currentProvince);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {}

}
