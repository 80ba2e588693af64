/*
 * Mutable holder for one city: a string id, an int position, a name and boxed longitude and
 * latitude, each behind a plain getter and setter with no checks.
 */
package Bean;

public class CityInfo {
	//城市ID
	private String cityid;
	//城市位置
	private int citypostion;
	//城市名
	private String cityname;
	
	//城市经度
	private Double cityLongitude;
	//城市纬度
	private Double cityLatitude;
	
	public String getCityid() {
		return cityid;
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	public int getCitypostion() {
		return citypostion;
	}
	public void setCitypostion(int citypostion) {
		this.citypostion = citypostion;
	}
	public String getCityname() {
		return cityname;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	/**
	 * toString prints id, position and name but not the coordinates, so two cities that differ
	 * only in location log identically.
	 */
	@Override
	public String toString() {
		return "CityInfo{" +
				"cityid='" + cityid + '\'' +
				", citypostion=" + citypostion +
				", cityname='" + cityname + '\'' +
				'}';
	}
	/**
	 * Coordinates are Double objects that start as null, so unboxing an unset value into a double
	 * throws NullPointerException.
	 */
	public Double getCityLongitude() {
		return cityLongitude;
	}
	public void setCityLongitude(Double cityLongitude) {
		this.cityLongitude = cityLongitude;
	}
	public Double getCityLatitude() {
		return cityLatitude;
	}
	public void setCityLatitude(Double cityLatitude) {
		this.cityLatitude = cityLatitude;
	}
}
