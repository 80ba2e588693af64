/*
 * Application object that holds shared session state for the app. onCreate stores a static
 * reference to the running instance and initialises TCAgent; other fields hold user, city,
 * working-hours and order data in memory. The logged-in user is loaded lazily from private
 * SharedPreferences by getUserInfo or getUserInfoJson, whichever runs first, and
 * writeSharedPreferences saves or clears it. Everything except those preference keys lasts only as
 * long as the process.
 */
package cn.com.alvifen.echewen.data;

import Bean.CityInfo;
import Bean.OrderIdInfo;
import Bean.UserBean;
import Bean.WorkingHoursInfo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class EcheWenData extends Application{
    /** The backend's address, ending in /UsedCar/: system property echewen.server. */
    public static final String SERVER_URL = System.getProperty("echewen.server", "http://127.0.0.1:8080/UsedCar/");
    /**
     * Name passed to getSharedPreferences by every load and save here, so all the keys below live
     * in one private store.
     */
    private final String PREFS_NAME = "sys_info.xml";
    
    /**
     * Null until onCreate runs; after that, getApplic gives code without a Context access to the
     * running instance.
     */
    private static EcheWenData applic;
    public static EcheWenData getApplic() {
		return applic;
	}
	public static void setApplic(EcheWenData applic) {
		EcheWenData.applic = applic;
	}
	public void onCreate(){
		super.onCreate();
		applic = this;
		TCAgent.init(getBaseContext());
	}
    
    private UserInfo userInfo;
    /**
     * These holders, like ublist and the userBean and order fields, live only in memory; none is
     * saved, so each is null again in a new process.
     */
    private List<UserInfo> userInfoList;
    private CityInfo cityInfo;
    private WorkingHoursInfo hoursInfo;
    private UserBean userBean;
    private OrderIdInfo mOrderIdInfo;
    public OrderIdInfo getmOrderIdInfo() {
		return mOrderIdInfo;
	}
	public void setmOrderIdInfo(OrderIdInfo mOrderIdInfo) {
		this.mOrderIdInfo = mOrderIdInfo;
	}

	private List<UserBean> ublist;
    
    
    public UserBean getUserBean() {
		return userBean;
	}
	public void setUserBean(UserBean userBean) {
		this.userBean = userBean;
	}

	public List<UserBean> getUblist() {
		return ublist;
	}
	public void setUblist(List<UserBean> ublist) {
		this.ublist = ublist;
	}

	private String userInfoJson;
    /**
     * Separate from the coordinates on userInfo; writeSharedPreferences saves those, not these.
     */
    private Double longitude;
    private Double latitude;
    
    /**
     * Returns the cached user or rebuilds it from preferences; when no UserName is stored it
     * returns null and leaves the field null, so the next call reads preferences again.
     */
    public UserInfo getUserInfo(){
    	if (userInfo == null) {
    		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            if (settings.getString("UserName", null) == null) return null;
            userInfo = new UserInfo();
            // A missing coordinate key reads as "0", giving 0.0; a stored value that is not a
            // number makes Double.valueOf throw NumberFormatException.
            Double tempLongitude = Double.valueOf(settings.getString("Longitude", null)==null ? "0" : settings.getString("Longitude", null));
            Double tempLatitude = Double.valueOf(settings.getString("Latitude", null)==null ? "0" : settings.getString("Latitude", null));
            userInfo.setLatitude(tempLatitude);
            userInfo.setLongitude(tempLongitude);
            userInfo.setUserName(settings.getString("UserName", null));
            // writeSharedPreferences puts null here, and putString with null removes the key, so a
            // user reloaded after a save has a null password.
            userInfo.setPassword(settings.getString("Password", null));
            userInfo.setChusername(settings.getString("chusername",null));
            userInfo.setUsericon(settings.getString("usericon",null));
            // Loaded here as well, because getUserInfoJson skips its own load once userInfo is set
            // and would otherwise never see the stored JSON.
            userInfoJson = settings.getString("UserInfoJson",null);
    	}
		return userInfo;
    }
    /**
     * Touches no preferences: passing null makes the next getter reload from them, and only
     * writeSharedPreferences saves or clears the stored copy.
     */
    public void setUserInfo(UserInfo userInfo){
    	this.userInfo = userInfo;
    }
    
    /**
     * 把userInfo写入SharedPreferences
     */
    public void writeSharedPreferences(){
    	
    	SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        
        // putString with a null value removes the key, so the else branch deletes all seven keys
        // and the next load returns null; in this branch, any null field likewise removes its key.
        if(userInfo!= null){
        	editor.putString("Longitude",String.valueOf(userInfo.getLongitude()));
            editor.putString("Latitude", String.valueOf(userInfo.getLatitude()));
            editor.putString("UserName", userInfo.getUserName());
            editor.putString("Password", null); // the password is not kept on the device
            // Saves the cached JSON string from setUserInfoJson or the last load; it is not built
            // from userInfo.
            editor.putString("UserInfoJson", userInfoJson);
            editor.putString("chusername", userInfo.getChusername());
            editor.putString("usericon", userInfo.getUsericon());
        	editor.commit();
        }else{
        	editor.putString("Longitude",null);
            editor.putString("Latitude", null);
            editor.putString("UserName", null);
            editor.putString("Password", null);
            editor.putString("UserInfoJson", null);
            editor.putString("chusername", null);
            editor.putString("usericon", null);
        	editor.commit();
        }
    }
    
    /**
     * This does the same load as getUserInfo. Once userInfo is
     * non-null, neither getter reads preferences again, so userInfoJson then changes only through
     * its setter.
     */
    public String getUserInfoJson() {
    	// If userInfo came from setUserInfo instead of a load, this returns the field as it is,
    	// which is null unless setUserInfoJson was called.
    	if (userInfo  == null) {
    		SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            if (settings.getString("UserName", null) == null) return null;
            userInfo = new UserInfo();
           
            Double tempLongitude = Double.valueOf(settings.getString("Longitude", null)==null ? "0" : settings.getString("Longitude", null));
            Double tempLatitude = Double.valueOf(settings.getString("Latitude", null)==null ? "0" : settings.getString("Latitude", null));
           
            userInfo.setLatitude(tempLatitude);
            userInfo.setLongitude(tempLongitude);
            userInfo.setUserName(settings.getString("UserName", null));
            userInfo.setPassword(settings.getString("Password", null));
            userInfo.setChusername(settings.getString("chusername",null));
            userInfo.setUsericon(settings.getString("usericon",null));
            userInfoJson = settings.getString("UserInfoJson",null);
    	}
		return userInfoJson;
	}
	public void setUserInfoJson(String userInfoJson) {
		this.userInfoJson = userInfoJson;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	public List<UserInfo> getUserInfoList() {
		return userInfoList;
	}
	public void setUserInfoList(List<UserInfo> userInfoList) {
		this.userInfoList = userInfoList;
	}

	public CityInfo getCityInfo() {
		return cityInfo;
	}

	public void setCityInfo(CityInfo cityInfo) {
		this.cityInfo = cityInfo;
	}
	public WorkingHoursInfo getHoursInfo() {
		return hoursInfo;
	}
	public void setHoursInfo(WorkingHoursInfo hoursInfo) {
		this.hoursInfo = hoursInfo;
	}

}
