package com.jalredex.youmi.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.util.SharedPrefs;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有页面的基类
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected final String TAG = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // After the subclass built its views in onCreate, so sticky events find them.
        if (isRegEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Whether this screen subscribes to the event bus. */
    public boolean isRegEventBus() {
        return false;
    }

    /** The login state that app.login.LoginHelper saves. */
    public boolean isLogin() {
        return SharedPrefs.getInt3(MyApplication.getSingleton(), "SP_USER_IS_LOGIN", 0) == 1;
    }

    @Override
    public void onClick(View v) {
    }
}
