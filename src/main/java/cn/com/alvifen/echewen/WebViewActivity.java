/*
 * Shows a web page in a WebView. The launching intent supplies the URL in webUrl and the header
 * text in webUrlTitle. A loading overlay stays up until the page reports full progress, and
 * TCAgent page start and end calls under the same title bracket the activity's lifetime. The
 * return control finishes the screen with a fade.
 */
package cn.com.alvifen.echewen;

import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private ImageView loadingImage;
    private LinearLayout loadingLayout;
    private LinearLayout returnHomeLayout;
    private TextView titleView;
    /**
     * This title is kept in a field because onDestroy needs the same page name that onPageStart
     * used.
     */
    private String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        returnHomeLayout = (LinearLayout) findViewById(R.id.webview_return_home);
        titleView = (TextView) findViewById(R.id.webview_title);

        returnHomeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                WebViewActivity.this.finish();
                WebViewActivity.this.overridePendingTransition(R.anim.fade_in_custom,
                        R.anim.fade_out_custom);
            }
        });


        webView = (WebView) findViewById(R.id.echeWebView);
        loadingImage = (ImageView) findViewById(R.id.webview_loadingImage);
        loadingLayout = (LinearLayout) findViewById(R.id.webview_loading);

        // The intent must carry extras, since both strings are read from them without a check.
        Bundle bundle = this.getIntent().getExtras();
        String webUrl = bundle.getString("webUrl");
        pageTitle = bundle.getString("webUrlTitle");

        Log.i("ffzh", "WEB_URL" + webUrl);

        titleView.setText(pageTitle);

        webView.loadUrl(webUrl);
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
        // Form entries are not saved for later autofill.
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setLoadsImagesAutomatically(true);


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The overlay is hidden once, at progress 100. The visibility check stops later
                // reports of 100 from repeating the work.
                if (progress == 100 && loadingImage != null && loadingImage.getVisibility() == View.VISIBLE) {
                    loadingImage.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });

        // TCAgent records the page under pageTitle, and onDestroy ends it under the same name.
        TCAgent.onPageStart(this, pageTitle);


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                handler.cancel();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        TCAgent.onPageEnd(this, pageTitle);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
