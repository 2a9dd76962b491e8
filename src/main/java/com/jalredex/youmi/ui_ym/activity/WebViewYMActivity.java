/*
 * Web page screen: the toolbar title follows the page's own title, and a BaseYMWebView exposes
 * AndroidYMJsUtils to page scripts under the name android. It opts in to EventBus so that a
 * LuckBackYMEvent reloads the page. Registration happens in BaseActivity.onStart, after onCreate
 * has assigned webView.
 */
package com.jalredex.youmi.ui_ym.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalredex.youmi.R;
import com.jalredex.youmi.base.BaseActivity;
import com.jalredex.youmi.entitys.LuckBackYMEvent;
import com.jalredex.youmi.net_ym.AndroidYMJsUtils;
import com.jalredex.youmi.net_ym.AppYMUrl;
import com.jalredex.youmi.widgets.BaseYMWebView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网页：加载 Navigator.openWebView 传来的地址，页面通过 AndroidYMJsUtils 调用本地功能
 */
public class WebViewYMActivity extends BaseActivity {

    public BaseYMWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_ym);
        findViewById(R.id.ll_backLayout).setOnClickListener(this);
        final TextView title = findViewById(R.id.tv_tool_bar_title);
        webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                title.setText(pageTitle);
            }
        });
        webView.addJavascriptInterface(new AndroidYMJsUtils(this, webView, this, false), "android");
        // Requires a webViewBundle extra that holds a non-null loadUrl.
        String loadUrl = getIntent().getBundleExtra("webViewBundle").getString("loadUrl");
        // 以 "/" 开头的是接口域名下的页面
        if (loadUrl.startsWith("/")) {
            // For example, "/help" becomes AppYMUrl.getHOST() + "/help"; other values load
            // unchanged.
            loadUrl = AppYMUrl.getHOST() + loadUrl;
        }
        webView.loadUrl(loadUrl);
    }

    @Override
    public boolean isRegEventBus() {
        return true;
    }

    /**
     * 奖励弹框收下后（Navigator.showRewardPopup）刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLuckBackEvent(LuckBackYMEvent event) {
        // Runs on the main thread, as the WebView requires.
        webView.reload();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_backLayout) {
            finish();
        }
    }
}
