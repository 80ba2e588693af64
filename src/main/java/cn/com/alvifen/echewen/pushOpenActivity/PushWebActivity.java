/*
 * Shows a pushed theme page in a WebView, taking the title, introduction, image and URL as string
 * extras from the launching intent. A loading indicator covers the page until the WebChromeClient
 * reports progress 100, and link clicks stay inside the same WebView. The share control passes the
 * same four strings to OnekeyShare, and the return control closes the screen with a fade.
 */
package cn.com.alvifen.echewen.pushOpenActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.com.alvifen.echewen.BaseActivity;
import cn.com.alvifen.echewen.R;
import cn.com.alvifen.echewen.custom.LoadingImage;
import cn.com.alvifen.echewen.custom.LocationTool;
import cn.com.alvifen.echewen.data.EcheWenData;
import cn.com.alvifen.echewen.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.framework.ShareSDK;

public class PushWebActivity extends BaseActivity {
	private WebView webView;
	private LoadingImage loadingImage;
	private LinearLayout returnHomeLayout,shareLayout,loadingLayout;
	private String themeId,themeName,themeIntroduce,themeImage,themeUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_web);
		pageLoadAnimation(true);
		getIntentData();
		initViews();
		initWebView();
		initListeners();
		// The application object is cast to EcheWenData, so the app's Application class must be
		// that type or this line throws ClassCastException.
		new LocationTool(this,(EcheWenData)(getApplication())).initLocation();
	}
	public void getIntentData(){
		Intent in=getIntent();
		Log.i("ffzh", "web传递的数据");
		themeId=in.getStringExtra("THEMEID");
		themeIntroduce=in.getStringExtra("THEMEINTRODUCE");
		themeName=in.getStringExtra("THEMENAME");
		themeImage=in.getStringExtra("THEMEIMAGE");
		themeUrl=in.getStringExtra("THEMEURL");
	}
	private void initViews(){
		returnHomeLayout=(LinearLayout) findViewById(R.id.return_home);
		shareLayout=(LinearLayout) findViewById(R.id.share);
		webView=(WebView) findViewById(R.id.echeWebView);
		loadingImage=(LoadingImage) findViewById(R.id.webview_loadingImage);
		loadingLayout=(LinearLayout) findViewById(R.id.webview_loading);
	}
	private void initWebView(){
		webView.loadUrl(themeUrl);
		WebViewClient webViewClient=new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				System.out.println("网络访问了×××××××××××" + url);
				return true;
			}
		};
		webView.setWebViewClient(webViewClient);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress can reach 100 once for each page loaded through the override above. The
				// visibility checks in pageLoadAnimation make the later hide calls do nothing.
				if(newProgress==100){
					pageLoadAnimation(false);
				}
			}
		});
	}
	private void initListeners(){
		returnHomeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnToHome();
			}
		});
		shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
	}
	/**
	 * 返回首页
	 */
	public void returnToHome(){
		finish();
		// This call comes right after finish so that the fade animations replace the default exit
		// transition.
		overridePendingTransition(R.anim.fade_in_custom, R.anim.fade_out_custom);
	}
	/**
	 * ShareSDK分享
	 */
	private void share(){
		// The SDK is initialized on every tap, and a new OnekeyShare is built from the current
		// theme fields each time.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(themeName);
		oks.setText(themeIntroduce);
		oks.setImageUrl(themeImage);
		oks.setUrl(themeUrl);
		oks.show(this);
	}
	/**
	 * Each branch acts only on a change of state: it shows the indicator only while the image is
	 * GONE and hides it only while it is VISIBLE. Repeated calls have no further effect, and
	 * nothing happens while loadingImage is still null.
	 */
	public void pageLoadAnimation(boolean shouldLoadAnimation){
		if(shouldLoadAnimation){
			if(loadingImage!=null && loadingImage.getVisibility()==View.GONE){
				loadingLayout.setVisibility(View.VISIBLE);
				loadingImage.showLoading();
				loadingImage.setVisibility(View.VISIBLE);
			}
		}else{
			if(loadingImage!=null && loadingImage.getVisibility()==View.VISIBLE){
				loadingImage.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
			}
		}
	}
	
}
