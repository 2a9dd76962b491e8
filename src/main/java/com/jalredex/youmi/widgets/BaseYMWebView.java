/*
 * WebView used by the app's pages, with JavaScript and DOM storage switched on for pages that call
 * the native bridge.
 */
package com.jalredex.youmi.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 应用内网页：开启 JS 与本地存储，供 AndroidYMJsUtils 桥接
 */
public class BaseYMWebView extends WebView {
    /**
     * Settings are applied in the constructor, so every instance inflated from XML starts with
     * them.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public BaseYMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
