/*
 * Shows one page in a full-screen WebView built in code. The address comes from the "url" string
 * extra, and no layout file or WebView settings are applied.
 */
package com.alvevan.net.zsd.main.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 显示用户协议、隐私政策等网页，地址由"url"传入
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
