/*
 * Opens the "url" extra in a WebView. Setting a plain WebViewClient keeps link navigation inside
 * this view instead of handing it to an external browser. The title is empty because getTitleText
 * is not overridden.
 */
package xfj.gxcf.com.xfj.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import xfj.gxcf.com.xfj.BaseActivity;
import xfj.gxcf.com.xfj.R;

/**
 * Shows the page at the "url" extra.
 */
public class WebActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        WebView webView = (WebView) findViewById(R.id.web);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
    }
}
