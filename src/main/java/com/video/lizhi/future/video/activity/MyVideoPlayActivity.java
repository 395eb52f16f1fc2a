/*
 * Reuses the plain screen as a web page viewer: the url given to startVideoWebView travels as the
 * screen's content text, the text view is hidden, and the WebView loads that url in its place.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.video.lizhi.R;
import com.video.lizhi.future.main.acitivity.PlainActivity;

/**
 * Shows the page at the "content" extra's url in a WebView.
 */
public class MyVideoPlayActivity extends PlainActivity {

    public static void startVideoWebView(Context context, String title, String url) {
        open(context, MyVideoPlayActivity.class, title, url);
    }

    @Override
    public void initView() {
        super.initView();
        tv_content.setVisibility(View.GONE);
        WebView webView = findViewById(R.id.plain_web);
        webView.setVisibility(View.VISIBLE);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // urls to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("content"));
    }
}
