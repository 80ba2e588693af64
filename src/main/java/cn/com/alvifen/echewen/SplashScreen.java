package cn.com.alvifen.echewen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.com.alvifen.echewen.custom.DataBaseHelper;
import cn.com.alvifen.echewen.custom.LocationTool;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.util.AdvertisingActivity;

import java.io.IOException;

public class SplashScreen extends Activity {

	private LocationTool locationTool;
	private long lastBackPressTime = 0;
	private long startTime = 0;
	private int splashDelay = 2000;
	private Handler handler;
	private EcheWenData appData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		
		appData = (EcheWenData)getApplication();
		locationTool = new LocationTool(this,appData);
		locationTool.initLocation();
		startTime= System.currentTimeMillis();
		
		
		appData.setLongitude(116.39748);
		appData.setLatitude(39.908728);
		
		scheduleLaunch();
	}

	private void scheduleLaunch() {
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (SplashScreen.this != null) {
					SharedPreferences sharedPreferences = getSharedPreferences("echewen", Context.MODE_PRIVATE);  
					boolean isFirstUse = sharedPreferences.getBoolean("isFirstUse", true);  
			        if(!isFirstUse){
			        	Intent intent = new Intent(SplashScreen.this, AdvertisingActivity.class);
			        	startActivity(intent);
			        	SplashScreen.this.finish();
			        }
					else{
						Editor editor = sharedPreferences.edit();  
			            editor.putBoolean("isFirstUse", false);  
			            editor.commit();
			            Intent intent = new Intent(SplashScreen.this, GuidanceActivity.class);
				        startActivity(intent);
				        SplashScreen.this.finish();
					}
				}
				SplashScreen.this.finish();
			}

		}, splashDelay);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		
	}
	
	public void initDB() {
		DataBaseHelper mDbHelper = new DataBaseHelper(this);
		try {
			mDbHelper.createDataBase();
		} catch (IOException ioe) {
			if(mDbHelper!=null)
				mDbHelper.close();
			throw new Error("Unable to create database");
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean backValue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exit();
			backValue = true;
		} else {
			backValue = super.onKeyDown(keyCode, event);
		}

		return backValue;
	}
	
	public void exit() {
		if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序",Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			this.finish();
			System.exit(0);
		}
	}

}
