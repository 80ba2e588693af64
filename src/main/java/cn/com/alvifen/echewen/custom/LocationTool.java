/*
 * Turns an AMap network location fix into the app's current city. The city is stored in two
 * places: the application-wide CityInfo held by EcheWenData and the "CITY" SharedPreferences.
 * initLocation registers this object for callbacks, and deactivate unregisters it and destroys the
 * proxy. On a good fix, the device coordinates are always saved. The city name and id come from
 * preferences if a name was saved before; otherwise the reported city is used. On a null or failed
 * fix, fixed fallback values are written and a toast is shown.
 */
package cn.com.alvifen.echewen.custom;

import Bean.CityInfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.data.EcheWenData;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.LocationSource;

public class LocationTool implements AMapLocationListener{

	private Context context;
	private EcheWenData echeWenData;
	
	@SuppressWarnings("unused")
	private LocationSource.OnLocationChangedListener mListener;
	private LocationManagerProxy mLocationManagerProxy;
	private CityInfo cityInfo; 
	private SharedPreferences mySharedPreferences; 
	private SharedPreferences.Editor editor;
	
	/**
	 * Use this constructor when a successful fix can arrive, because that path writes the
	 * coordinates into echeWenData.
	 */
	public LocationTool(Context context,EcheWenData echeWenData) {
		this.context=context;
		this.echeWenData=echeWenData;
	}
	
	/**
	 * Leaves echeWenData null, while the success branch of onLocationChanged calls methods on it.
	 */
	public LocationTool(Context context) {
		this.context=context;
	}
	
    public void initLocation(){
        mLocationManagerProxy = LocationManagerProxy.getInstance(context);
        // Passes this object as the listener, so results arrive in
        // onLocationChanged(AMapLocation).
        mLocationManagerProxy.requestLocationData("lbs", -1, 15, this);
        // With GPS turned off, only the network "lbs" provider supplies positions.
        mLocationManagerProxy.setGpsEnable(false);
    }
	@Override
	public void onLocationChanged(AMapLocation location) {
		cityInfo=EcheWenData.getApplic().getCityInfo();
		// Starts from a new CityInfo, so fields not set below keep their CityInfo defaults.
		cityInfo=new CityInfo();
		 mySharedPreferences = context.getSharedPreferences("CITY", 
					context.MODE_PRIVATE); 
		  editor = mySharedPreferences.edit(); 
		if (location != null ) {
			  if (location!= null&& location.getAMapException().getErrorCode() == 0) {
				 Double geoLat = location.getLatitude();
				Double geoLng = location.getLongitude();
				String cityName = location.getCity();
				cityInfo.setCityLatitude(geoLat);
				cityInfo.setCityLongitude(geoLng);
				cityInfo.setCityname(cityName);
				// On success the id is always "110100", whatever city name the SDK reports.
				cityInfo.setCityid("110100");
				cityInfo.setCitypostion(-1);
				EcheWenData.getApplic().setCityInfo(cityInfo);
				String nameStr = mySharedPreferences.getString("cityname","");
				// An empty saved name means no city was stored yet. The reported city is then
				// saved with position "-3", while the in-memory CityInfo gets -1.
				if(nameStr.equals("")||nameStr==null){
					 editor.putString("cityname",cityName);
					 editor.putString("cityid","110100");
					 editor.putString("cityLatitude",geoLat.toString());
					 editor.putString("cityLongitude",geoLng.toString());
					 editor.putString("citypostion", "-3");
				}else{
					String cityId = mySharedPreferences.getString("cityid","");
					editor.putString("cityid",cityId);
					 editor.putString("cityLatitude",geoLat.toString());
					 editor.putString("cityLongitude",geoLng.toString());
					 editor.putString("citypostion", "0");
					 cityInfo=new CityInfo();
					 cityInfo.setCityid(cityId);
					 cityInfo.setCityname(nameStr);
					 cityInfo.setCitypostion(0);
					 EcheWenData.getApplic().setCityInfo(cityInfo);
				}
				// The device coordinates are recorded in both branches, even when a saved city
				// overrides the name.
				echeWenData.setLatitude(geoLat);
				echeWenData.setLongitude(geoLng);
			  }else{
				  cityInfo.setCityLongitude(116.397480);;
					cityInfo.setCityLatitude(39.908728);
					cityInfo.setCityname("");
					cityInfo.setCityid("110100");
					cityInfo.setCitypostion(-1);
					EcheWenData.getApplic().setCityInfo(cityInfo);
					 editor.putString("cityname","");
					 editor.putString("cityid","110100");
					 editor.putString("cityLatitude","39.908728");
					 editor.putString("cityLongitude","116.39748");
					 editor.putString("citypostion", "-3");
					 Toast toast=Toast.makeText(context, context.getString(R.string.getGpsFail), Toast.LENGTH_SHORT);
					 toast.setGravity(Gravity.CENTER, 0, 0);
					 toast.show();
			  }
		}else{
			cityInfo.setCityLongitude(116.397480);;
			cityInfo.setCityLatitude(39.908728);
			cityInfo.setCityname("");
			cityInfo.setCityid("110100");
			cityInfo.setCitypostion(-1);
			EcheWenData.getApplic().setCityInfo(cityInfo);
			 editor.putString("cityname","");
			 editor.putString("cityid","110100");
			 editor.putString("cityLatitude","39.908728");
			 editor.putString("cityLongitude","116.39748");
			 editor.putString("citypostion", "-3");
			 Toast toast=Toast.makeText(context, context.getString(R.string.getGpsFail), Toast.LENGTH_SHORT);
			 toast.setGravity(Gravity.CENTER, 0, 0);
			 toast.show();
		}
		 // A single synchronous commit saves whatever the branch that ran has put into the editor.
		 editor.commit();
	}
	/**
	 * These platform LocationListener callbacks are required by the interface and do nothing here.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
	@Override
	public void onProviderEnabled(String provider) {
	}
	@Override
	public void onProviderDisabled(String provider) {
	}
	
	/**
	 * Can be called repeatedly, since the null check skips teardown once the proxy is gone.
	 * initLocation obtains a new proxy afterwards.
	 */
	public void deactivate() { 
	mListener = null; 
	if (mLocationManagerProxy != null) { 
	mLocationManagerProxy.removeUpdates(this); 
	mLocationManagerProxy.destroy(); 
	} 
	mLocationManagerProxy = null; 
	} 

}
