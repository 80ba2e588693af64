/*
 * Shows a banner theme's web page in a WebView. onCreate lays out the screen, reads the theme
 * extras in initWebView, loads THEMEURL with JavaScript and DOM storage enabled, wires the
 * buttons, and starts a LocationTool on the application object. The chrome client hides the
 * loading indicator once progress reaches 100, and the share button passes the intent's name,
 * introduction, image and URL to OnekeyShare. Page start and end are reported to TCAgent under
 * themeName.
 */
package cn.com.alvifen.echewen.banner;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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

import com.tendcloud.tenddata.TCAgent;

public class BannerWebDetailActivity extends BaseActivity {
    private LinearLayout returnHomeButton;
    private LinearLayout shareButton;
    private WebView webView;
    private String themeId;
    private String themeName;
    private String themeIntroduce;
    private String themeImage;
    private String themeUrl;
    private LinearLayout webviewLoading;
    private LoadingImage webviewLoadingImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_web_detail);
        pageLoadAnimation(true);
        initViews();
        initWebView();
        bindClickListeners();
        new LocationTool(this, (EcheWenData) getApplication()).initLocation();
        // themeName is already set here because initWebView reads the extras before this call.
        TCAgent.onPageStart(this, themeName);
    }

    public void getIntentData() {
        Intent intent = getIntent();
        themeId = intent.getStringExtra("THEMEID");
        themeIntroduce = intent.getStringExtra("THEMEINTRODUCE");
        themeName = intent.getStringExtra("THEMENAME");
        themeImage = intent.getStringExtra("THEMEIMAGE");
        themeUrl = intent.getStringExtra("THEMEURL");
    }

    private void initViews() {
        returnHomeButton = (LinearLayout) findViewById(R.id.return_home);
        shareButton = (LinearLayout) findViewById(R.id.share);
        webView = (WebView) findViewById(R.id.echeWebView);

        webviewLoadingImage = (LoadingImage) findViewById(R.id.webview_loadingImage);
        webviewLoading = (LinearLayout) findViewById(R.id.webview_loading);
    }

    /**
     * Reads the intent extras itself, so the theme fields are filled even though getIntentData is
     * not called from onCreate.
     */
    private void initWebView() {
        Intent intent = getIntent();
        themeId = intent.getStringExtra("THEMEID");
        themeIntroduce = intent.getStringExtra("THEMEINTRODUCE");
        themeName = intent.getStringExtra("THEMENAME");
        themeImage = intent.getStringExtra("THEMEIMAGE");
        themeUrl = intent.getStringExtra("THEMEURL");
        webView.loadUrl(themeUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes the WebView fetch content from the network instead of its cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only a value of exactly 100 hides the loader; intermediate progress leaves it
                // showing.
                if (newProgress == 100) {
                    pageLoadAnimation(false);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // cancel() stops the load on any certificate error, so such a page is not
                // displayed.
                handler.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(this, themeName);
        // System.gc only asks the VM to collect; it does not force it.
        System.gc();
    }

    private void bindClickListeners() {
        returnHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToHome();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    public void returnToHome() {
        this.finish();
        overridePendingTransition(R.anim.fade_in_custom, R.anim.fade_out_custom);
    }

    /**
     * Shares the loaded themeUrl as the link, together with the intent's name, introduction and
     * image.
     */
    private void share() {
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
     * Shows the indicator only when the image is GONE and hides it only when it is VISIBLE; the
     * null check covers calls made before initViews.
     */
    public void pageLoadAnimation(boolean visible) {
        if (visible) {
            if (webviewLoadingImage != null && webviewLoadingImage.getVisibility() == View.GONE) {
                webviewLoading.setVisibility(View.VISIBLE);
                webviewLoadingImage.showLoading();
                webviewLoadingImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (webviewLoadingImage != null && webviewLoadingImage.getVisibility() == View.VISIBLE) {
                webviewLoadingImage.setVisibility(View.GONE);
                webviewLoading.setVisibility(View.GONE);
            }
        }
    }
}
