/*
 * Builds a full-screen WebView through the base activity's hooks. initContentView creates it,
 * initViews configures it, and initData loads the "url" extra, skipping the load when the extra is
 * missing. Back goes through the page history first and leaves the activity only when there is no
 * history left.
 */
package com.easy.component.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.easy.component.ibase.EasyBaseActivity;

/**
 * Shows the page named by the extra "url" inside the app.
 */
public class WebViewActivity extends EasyBaseActivity {

    public WebView webView;
    public String url;

    @Override
    public void initContentView() {
        webView = new WebView(this);
        setContentView(webView);
    }

    @Override
    public void initViews() {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initArguments() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initHeader() {
    }

    @Override
    public void initData() {
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
