/*
 * Task-center tab hosting a web page. It exposes a JavaScript bridge object named "android" to the
 * page and reloads the page whenever a reload event is posted on the event bus. Bus registration
 * lasts from view creation to view destruction.
 */
package com.jalredex.youmi.ui_ym.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.jalredex.youmi.R;
import com.jalredex.youmi.entitys.ReloadBackYMEvent;
import com.jalredex.youmi.net_ym.AndroidYMJsUtils;
import com.jalredex.youmi.net_ym.AppYMUrl;
import com.jalredex.youmi.widgets.BaseYMWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务中心（H5），页面通过 AndroidYMJsUtils 调用本地功能
 */
public class FragmentMainYMTwo extends Fragment {
    private BaseYMWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_two_ym, container, false);
        webView = view.findViewById(R.id.web_view);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // Added before loadUrl so the bridge is already present when the first page loads. The
        // last argument is passed as true here.
        webView.addJavascriptInterface(new AndroidYMJsUtils(requireContext(), webView, requireActivity(), true), "android");
        webView.loadUrl(AppYMUrl.getHOST() + AppYMUrl.H5_TASK_CENTER);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** The reward popup shown for this page was taken: the page shows the new state. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadBackEvent(ReloadBackYMEvent event) {
        // Delivered on the main thread, as WebView calls require. Events stop once onDestroyView
        // unregisters, so the page is reloaded only while the view exists.
        webView.reload();
    }
}
