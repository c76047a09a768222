/*
 * Shows a bundled HTML page in a WebView, with a matching title chosen by the intent's "type"
 * extra. A value of 1, or no extra, gives the terms page and 2 gives the FAQ page. Any other value
 * keeps the default path and leaves the layout's title. A progress dialog covers loading until the
 * WebViewClient's onPageFinished dismisses it and unblocks network images.
 */
package com.symetec.hbox.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.symetec.hbox.R;
import com.umeng.analytics.MobclickAgent;

public class ProtocolActivity extends Activity {
    TextView titleView;
    WebView webView = null;
    ProgressDialog loadingDialog = null;
    
    /**
     * Only the back button is handled here, and it just closes the page.
     */
    public void onClickEvent(View view) {
        switch (view.getId()) {
        case R.id.btn_back:
            finish();
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol_activity);
        
        titleView = (TextView) findViewById(R.id.tv_protocol_title);
        String htmlPath = "file:///android_asset/hbox_protocol.html";
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            titleView.setText("服务条款");
            htmlPath = "file:///android_asset/hbox_protocol.html";
        } else if (type == 2) {
            titleView.setText("常见问题");
            htmlPath = "file:///android_asset/faq.htm";
        }
        
        webView = (WebView) findViewById(R.id.web_protocol_content);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingDialog.dismiss();
                // Images stay blocked until the page itself has loaded
                view.getSettings().setBlockNetworkImage(false);
            }

        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setBlockNetworkImage(true);
        webView.loadUrl(htmlPath);
        // loadUrl works asynchronously, so onPageFinished arrives on the main thread only after
        // this method returns and the dialog already exists.
        loadingDialog = ProgressDialog.show(this, null, "加载中,请稍候...");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
