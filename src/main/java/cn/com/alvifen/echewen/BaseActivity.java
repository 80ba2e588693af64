/*
 * Base activity for the app's screens that locks them to portrait and, for its whole lifetime,
 * listens for connectivity changes. It shows a network-error toast whenever neither mobile nor
 * WiFi is connected. The receiver is created and registered in onCreate and unregistered in
 * onDestroy, so subclasses must call both super methods. It also offers helpers to read the WiFi
 * MAC address and to show or hide a LoadingImage together with its surrounding layout.
 */
package cn.com.alvifen.echewen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.alvifen.echewen.custom.LoadingImage;

public class BaseActivity extends Activity {
    protected BroadcastReceiver networkReceiver; // 监听及时网络

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 锁定屏幕方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // 监听及时网络
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getNetworkInfo returns null for a network type the device lacks, so each type is
                // null-checked. The toast fires only when both types are null or disconnected; for
                // example, WiFi connected with mobile null only logs "connect".
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // 设备可能没有移动或WiFi网络
                if ((mobNetInfo == null || !mobNetInfo.isConnected())
                        && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                    // unconnect network
                    Log.i("network", "unconnect");
                    Toast toast = Toast.makeText(BaseActivity.this, getString(R.string.networkError), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                } else {
                    // connect network
                    Log.i("network", "connect");
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(networkReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        this.unregisterReceiver(networkReceiver);
    }

    // 得到设备mac地址
    public String getLocalMacAddress() {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        return info.getMacAddress();
    }

    // 隐藏加载视图
    public void hideLoading(LoadingImage li, LinearLayout ll) {
        // Checking li's current visibility makes these calls idempotent: a second hideLoading, or
        // showLoading while already visible, does nothing, and an INVISIBLE image matches neither
        // check.
        if (li != null && li.getVisibility() == View.VISIBLE) {
            li.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
        }
    }

    // 显示加载视图
    public void showLoading(LoadingImage li, LinearLayout ll) {
        if (li != null && li.getVisibility() == View.GONE) {
            ll.setVisibility(View.VISIBLE);
            li.showLoading();
            li.setVisibility(View.VISIBLE);
        }
    }
}
