/*
 * Shows the user's profile from UserPrefs (name, round-cropped avatar, and whether WeChat and a
 * phone are bound) and reads it again in every onResume. A sticky BindMyWXYMEvent refreshes the
 * name and WeChat label while the activity is registered. Tapping the WeChat row while unbound
 * sends a WeChat OAuth request through MyApplication.mWXApi, tapping the phone row with no stored
 * number opens the bind-phone screen, and the back row finishes the activity.
 */
package com.jalredex.youmi.ui_ym.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DeviceUtils;
import app.util.Navigator;
import app.util.UserPrefs;

import com.bumptech.glide.Glide;
import com.jalredex.youmi.R;
import com.jalredex.youmi.base.BaseActivity;
import com.jalredex.youmi.base.MyApplication;
import com.jalredex.youmi.entitys.BindMyWXYMEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.utils.WechatSp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息页
 */
public class MineInfoYMActivity extends BaseActivity {

    public LinearLayout backLayout;
    public TextView titleText;

    public RelativeLayout headerLayout;
    public RelativeLayout userNameLayout;
    public RelativeLayout wxLayout;
    public RelativeLayout phoneLayout;

    public ImageView headerImage;
    public TextView userNameText;
    public TextView wxText;
    public TextView phoneText;

    /**
     * WeChat binding flag from UserPrefs: 1 displays as bound, and onClick starts binding only for
     * 0.
     */
    public int bindState;
    /**
     * Bound phone from UserPrefs; TextUtils.isEmpty treats null or empty as unbound.
     */
    public String phoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_info_ym);
        try {
            // Registration is guarded against double registration and wrapped so a failure only
            // prints its message.
            if (!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
        }catch (Exception e){
            System.out.print(e.getMessage());
        }
        initViews();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Read on each resume, so a binding completed in another screen shows when the user
        // returns.
        refreshUserInfo();
    }

    private void initViews() {
        backLayout = findViewById(R.id.ll_backLayout);
        backLayout.setOnClickListener(this);

        titleText = findViewById(R.id.tv_tool_bar_title);
        titleText.setText("个人信息");

        headerLayout = findViewById(R.id.rl_header);
        userNameLayout = findViewById(R.id.rl_userName);
        wxLayout = findViewById(R.id.rl_wx);
        phoneLayout = findViewById(R.id.rl_phoneNum);

        headerLayout.setOnClickListener(this);
        userNameLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);

        headerImage = findViewById(R.id.iv_headerView);
        userNameText = findViewById(R.id.tv_userName);
        wxText = findViewById(R.id.tv_wx);
        phoneText = findViewById(R.id.tv_phoneNum);
    }

    private void refreshUserInfo() {
        phoneNumber = UserPrefs.getBindPhone();
        bindState = UserPrefs.getBindWx();

        userNameText.setText(UserPrefs.getUserName());

        // Any value other than 1 shows the unbound label.
        if (bindState == 1) {
            wxText.setText("已绑定");
        } else {
            wxText.setText("去绑定");
        }

        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneText.setText("已绑定");
        } else {
            phoneText.setText("去绑定");
        }
        //设置用户头像
        Glide.with(this).load(UserPrefs.getUserPic())
                .placeholder(R.drawable.mine_header_icon_holder_ym)
                .error(R.drawable.mine_header_icon_holder_ym)
                .circleCrop()
                .into(headerImage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBindMyWXEvent(BindMyWXYMEvent event) {
        Log.e("testPost", "onBindTXWXEvent " + event.isBindState());
        // The label comes from UserPrefs, not from the event; the event's state is only logged.
        bindState = UserPrefs.getBindWx();
        userNameText.setText(UserPrefs.getUserName());
        if (bindState == 1) {
            wxText.setText("已绑定");
        } else {
            wxText.setText("去绑定");
        }
    }

    @Override
    public void onClick(View v) {
        // The header and user-name rows have listeners but no case here, so tapping them does
        // nothing.
        switch (v.getId()) {
            case R.id.ll_backLayout:
                finish();
                break;
            case R.id.rl_wx:
                // Only state 0 starts binding; a bound account (1) ignores the tap.
                if (bindState == 0) {
                    // The app id and package name are written to WechatSp before any check or
                    // request.
                    WechatSp.with(this).putString("fz_wechat_share_appid_key", "YOUR_WECHAT_APP_ID");
                    WechatSp.with(this).putString("fz_wechat_share_pkg_key", "com.jalredex.youmi");
                    boolean installedWe = DeviceUtils.isPackageInstalled("com.tencent.mm");
                    if (installedWe) {
                        // send oauth request
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        // WeChat returns this state string in the auth response, letting the
                        // response handler recognise this request.
                        req.state = "bind_no_need_login";
                        MyApplication.mWXApi.sendReq(req);
                        DeviceUtils.showShortToast("正在启动微信...");
                    } else {
                        DeviceUtils.showShortToast("请先安装微信客户端");
                    }
                }
                break;
            case R.id.rl_phoneNum:
                // Opens phone binding only when no number is stored; with a bound phone the tap is
                // ignored.
                if (TextUtils.isEmpty(phoneNumber)) {
                    Navigator.getInstance().openBindPhone(this);
                }
                break;
        }

    }
}
