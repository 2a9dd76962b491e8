/*
 * Base for every screen: it ties EventBus registration to the screen lifecycle and routes runtime
 * permission results through EasyPermissions. Screens opt in to the bus by overriding
 * isRegEventBus. Registration happens in onStart and removal in onDestroy, so a stopped screen
 * still receives events. EasyPermissions calls back onPermissionsGranted or onPermissionsDenied on
 * this same object.
 */
package com.jalredex.youmi.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.util.PermissionRequester;
import app.util.SharedPrefs;

import com.jalredex.youmi.entitys.PermissionYMEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 所有页面的基类
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Built from the runtime class, so each subclass gets its own name, which onPermissionsDenied
     * sends along with the report.
     */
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
            // The guard matters because onStart runs on every return to the foreground. A subclass
            // returning true must declare a @Subscribe method, since EventBus rejects a subscriber
            // without one.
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
        // A missing key reads as 0, so a fresh install counts as logged out. This needs
        // MyApplication.onCreate to have set the singleton first.
        return SharedPrefs.getInt(MyApplication.getSingleton(), "SP_USER_IS_LOGIN", 0) == 1;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /** A waiting job (such as a share) goes on once its permission is granted. */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The event is sticky, so a subscriber that registers after this post still receives the
        // request code.
        EventBus.getDefault().postSticky(new PermissionYMEvent(requestCode));
    }

    /** A denial is reported to the server. */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        PermissionRequester.reportPermissionLog(this, perms.toArray(new String[0]), TAG);
    }
}
