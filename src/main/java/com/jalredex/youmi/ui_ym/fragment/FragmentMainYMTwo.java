package com.jalredex.youmi.ui_ym.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.jalredex.youmi.R;
import com.jalredex.youmi.net_ym.AndroidYMJsUtils;
import com.jalredex.youmi.net_ym.AppYMUrl;
import com.jalredex.youmi.widgets.BaseYMWebView;

/**
 * 任务中心（H5），页面通过 AndroidYMJsUtils 调用本地功能
 */
public class FragmentMainYMTwo extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_two_ym, container, false);
        BaseYMWebView webView = view.findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new AndroidYMJsUtils(requireContext(), webView, requireActivity(), true), "android");
        webView.loadUrl(AppYMUrl.getHOST() + AppYMUrl.H5_TASK_CENTER);
        return view;
    }
}
