/*
 * Parses a province, city and district XML asset into flat lookup tables for subclasses, keyed by
 * name at each level. parseCityData reads the asset with a SAX handler, fills provinces and the
 * three maps, then picks the first entry at each level as the starting choice. Subclasses must
 * call it before reading the fields. On a read or parse failure it logs and returns, leaving the
 * fields as they were.
 */
package cn.com.alvifen.echewen.util;

import android.app.Activity;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import cn.com.alvifen.echewen.region.CityModel;
import cn.com.alvifen.echewen.region.DistrictModel;
import cn.com.alvifen.echewen.region.ProvinceModel;
import cn.com.alvifen.echewen.xml.RegionXmlHandler;

/**
 * Base of the address screens: loads the province/city/district table (assets/province_data.xml)
 * for the three wheels and holds the current choice.
 */
public class CityBaseActivity extends Activity {
    /**
     * Opened through getAssets, so the file is looked up relative to the assets folder.
     */
    protected static final String REGION_ASSET = "province_data.xml";

    /** All province names. */
    protected String[] provinces = new String[0];
    /** Province name to its city names. */
    protected Map<String, String[]> provinceCities = new HashMap<String, String[]>();
    /** City name to its district names. */
    protected Map<String, String[]> cityDistricts = new HashMap<String, String[]>();
    /** District name to its zip code. */
    protected Map<String, String> districtZipcodes = new HashMap<String, String>();
    /** Current choice; parseCityData sets it to the first province, city and district. */
    protected String province, city, district, zipcode = "";

    /** Reads the region XML into the fields above. */
    protected void parseCityData() {
        List<ProvinceModel> list;
        try {
            InputStream in = getAssets().open(REGION_ASSET);
            try {
                SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
                RegionXmlHandler handler = new RegionXmlHandler();
                parser.parse(in, handler);
                list = handler.getDataList();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e("CityBaseActivity", "cannot read " + REGION_ASSET, e);
            return;
        }
        // The maps are keyed by name alone, so two cities or two districts with the same name end
        // up holding the entry written last.
        provinces = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ProvinceModel p = list.get(i);
            provinces[i] = p.getName();
            List<CityModel> cityList = p.getCityList();
            String[] cityNames = new String[cityList.size()];
            for (int j = 0; j < cityList.size(); j++) {
                CityModel c = cityList.get(j);
                cityNames[j] = c.getName();
                List<DistrictModel> districtList = c.getDistrictList();
                String[] districtNames = new String[districtList.size()];
                for (int k = 0; k < districtList.size(); k++) {
                    DistrictModel d = districtList.get(k);
                    districtNames[k] = d.getName();
                    // Zip codes are stored per district name, and the lookup at the end reads the
                    // code of the first district from this map.
                    districtZipcodes.put(d.getName(), d.getZipcode());
                }
                cityDistricts.put(c.getName(), districtNames);
            }
            provinceCities.put(p.getName(), cityNames);
        }
        // Each level is chosen only when the level above has entries; if the first city has no
        // districts, district and zipcode keep their previous values.
        if (provinces.length > 0) {
            province = provinces[0];
            String[] cities = provinceCities.get(province);
            if (cities.length > 0) {
                city = cities[0];
                String[] districts = cityDistricts.get(city);
                if (districts.length > 0) {
                    district = districts[0];
                    zipcode = districtZipcodes.get(district);
                }
            }
        }
    }
}
