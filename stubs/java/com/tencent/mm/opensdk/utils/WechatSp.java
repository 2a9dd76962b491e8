// Stand-in for a WeChat helper that the served WeChat SDK (6.8.0) does not hold:
// a small key-value store, with the members the app calls.
package com.tencent.mm.opensdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class WechatSp {
    private final SharedPreferences prefs;

    private WechatSp(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("wechat_sp", Context.MODE_PRIVATE);
    }

    public static WechatSp with(Context context) {
        return new WechatSp(context);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
