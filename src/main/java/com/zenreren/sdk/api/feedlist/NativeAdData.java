/*
 * Declares the contract for a single native feed ad. It merges the members of three parent
 * interfaces and adds ways to attach the ad to views supplied by the caller, through overloads
 * that differ only in which extra inputs they accept.
 */
package com.zenreren.sdk.api.feedlist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import c.t.a.a_2;

import java.util.List;
import java.util.Map;

public interface NativeAdData extends NativeAdDataComm, NativeAdLoader,NativeMediaAdData{
    public static final String KEY_ID_ADCONTAINER="sdk.interface.CLIENT_ID_ADCONTAINER";
    /**
     * This int is paired with the string key above and is read from a_2.c_2.
     */
    public static final int VALUE_ID_ADCONTAINER=a_2.c_2.clt_tag_client_view_adcontainer;

    public boolean showAdView();
    public View bindView(View adView, ViewGroup.LayoutParams adSize, FrameLayout.LayoutParams logoSize, List<View> clickViewList, NativeAdListener nativeAdListener);
    public View bindView(View adView, ViewGroup.LayoutParams adSize, FrameLayout.LayoutParams logoSize, List<View> clickViewList, NativeAdListener nativeAdListener, Map<String,String> entensionParam);
    public View bindView(View adView, ViewGroup.LayoutParams adSize, FrameLayout.LayoutParams logoSize, List<View> clickViewList,View container, NativeAdListener nativeAdListener);
    /**
     * This form takes all its inputs bundled in one BindParameter instead of separate arguments.
     */
    public View bindView(BindParameter bindParameter);
    public boolean isAppAd();
    public void bindActivity(Activity activity);
    public void resume();
}
