/*
 * Hosts the main screen: a bottom tab bar whose taps and sticky MainFragmentsToYMEvent posts both
 * go through selectTab, which restyles the tabs and lets showFragment hide the current fragment
 * and show or add the chosen one from an integer-keyed map. It also binds to TodayStepService and,
 * once connected, polls the step count on the main-looper handler, publishing the result through
 * updateStepCount to MyApplication, SharedPrefs and a StepUpdateYMEvent. A step target arriving as
 * a sticky SetStepYMEvent is applied at once if the service is bound, or parked in offsetStep and
 * needSetOffsetStep until onServiceConnected applies it. showRedChat, settled at the top of
 * onCreate, decides whether the red-packet fragment and its tab exist.
 */
package com.jalredex.youmi.ui_ym.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.ApiClient;
import app.util.DeviceUtils;
import app.util.Navigator;
import app.util.RequestSigner;
import app.util.SharedPrefs;
import app.util.UserPrefs;
import app.redpacket.AppSession;
import app.step.counter.service.StepCounterHelper;
import app.step.counter.service.StepServiceInterface;

import com.google.gson.Gson;
import com.jalredex.redpacketgrouplibrary.ui.fragment.RedPacketGroupFragment;
import com.jalredex.youmi.R;
import com.jalredex.youmi.base.BaseActivity;
import com.jalredex.youmi.base.MyApplication;
import com.jalredex.youmi.entitys.MainFragmentsToYMEvent;
import com.jalredex.youmi.entitys.SetStepYMEvent;
import com.jalredex.youmi.entitys.StepUpdateYMEvent;
import com.jalredex.youmi.net_ym.AppYMUrl;
import com.jalredex.youmi.net_ym.requests.EquipmentYMRequest;
import com.jalredex.youmi.ui_ym.fragment.FragmentMainYMFour;
import com.jalredex.youmi.ui_ym.fragment.FragmentMainYMOne;
import com.jalredex.youmi.ui_ym.fragment.FragmentMainYMTwo;
import com.today.step.lib.TodayStepService;
import com.zenreren.jklib.utils.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

/**
 * 首页
 *
 */
public class MainYMActivity extends BaseActivity implements SensorEventListener {

    // Fragment的key
    public static final String FRAGMENT_KEY_ONE = "FRAGMENT_KEY_ONE";
    public static final String FRAGMENT_KEY_TWO = "FRAGMENT_KEY_TWO";
    public static final String FRAGMENT_KEY_THREE = "FRAGMENT_KEY_THREE";
    public static final String FRAGMENT_KEY_FOUR = "FRAGMENT_KEY_FOUR";

    /**
     * Handler message codes: WHAT_UPDATE_STEP drives the repeating step poll, and
     * WHAT_SET_STEP_OFFSET carries a boxed int step value in Message.obj to pass to the service.
     */
    public static final int WHAT_UPDATE_STEP = 1908;
    public static final int WHAT_SET_STEP_OFFSET = 1909;

    // 控制Fragment切换
    public FrameLayout contentLayout;
    public RelativeLayout tab0Layout, tab1Layout, tab2Layout, tab3Layout;
    public TextView tab0Text, tab1Text, tab2Text, tab3Text;
    public ImageView tab0Icon, tab1Icon, tab2Icon, tab3Icon;
    /**
     * Fragments by selectTab position: 0 FragmentMainYMOne, 1 RedPacketGroupFragment (only when
     * showRedChat), 2 FragmentMainYMTwo, 4 FragmentMainYMFour; nothing is ever stored under 3.
     */
    public ConcurrentHashMap<Integer, Fragment> fragments;
    public FragmentManager fragmentManager;
    /**
     * Key of the fragment now shown; -1 until the first showFragment call, which tells
     * showFragment there is nothing to hide yet.
     */
    public int currentTab = -1;
    // 红包Tab
    public RelativeLayout redPkTabLayout;
    public TextView redPkTabText;
    public ImageView redPkTabIcon;

    /*记步的服务*/
    public ServiceConnection stepServiceConnection;
    public StepServiceInterface stepService;
    public Fragment currentFragment;

    public static final String KS_VIDEO_KEY = "ks_video";

    /**
     * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
     * press always shows the toast.
     */
    public long lastBackPressTime;

    /**
     * Step count last published; the poll only raises it, while onServiceConnected overwrites it
     * with the service's value.
     */
    public long stepSum = 0;
    public long stepUpdateDelay = 3 * 1000L;//步数更新的时间间隔(毫秒)

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reveals tab2Layout, which initViews hides; no code in this class sends 140.
                case 140:
                    tab2Layout.setVisibility(View.VISIBLE);
                    break;
                case WHAT_UPDATE_STEP:
                    if (stepService != null) {
                        int step = 0;
                        // On RemoteException step stays 0, which differs from any nonzero stepSum,
                        // so the current stepSum is published again unchanged.
                        try {
                            step = stepService.getCurrentStep();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // Example: stepSum 500 and the service reports 620, so stepSum becomes 620
                        // and is published; if it reports 480, stepSum stays 500 but
                        // updateStepCount still republishes 500.
                        if (stepSum != step) {
                            if (stepSum < step) {
                                stepSum = step;
                            }
                            updateStepCount();
                        }
                    }
                    // Re-arms the poll every stepUpdateDelay (3000 ms) whether or not the service
                    // answered; onDestroy removes the pending message to end the loop.
                    handler.sendEmptyMessageDelayed(WHAT_UPDATE_STEP, stepUpdateDelay);
                    break;
                case WHAT_SET_STEP_OFFSET:
                    // obj must be an Integer; both senders put a boxed int here.
                    int offsetStep = (int) msg.obj;
                    try {
                        // Both senders have already read from stepService, so it is connected by
                        // the time this message runs.
                        stepService.setStep(offsetStep);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        Log.e(TAG, "RemoteException=" + e.toString());
                    }
                    break;
            }
        }
    };
    public int offsetStep;
    public boolean needSetOffsetStep = false;
    public boolean showRedChat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ym);

        showRedChat = SharedPrefs.getBoolean(this, "SP_IS_SHOW_REDCHAT", false);
        int is_analyze = SharedPrefs.getInt(MyApplication.getSingleton(), "SP_IS_ANALYZE", 0);
        boolean isAnalyze = (1 == is_analyze);
        if (isAnalyze) {//分析模式下不显示红包群
            showRedChat = false;
        }

        // Order matters: initViews ends with selectTab(0), which needs the map built by
        // initFragments, and both read showRedChat set above.
        initFragments();
        initViews();
        initData();
        // Binding is asynchronous; stepService stays null until onServiceConnected, which is why
        // onSetStepEvent may have to park its target.
        bindStepService();//绑定计步服务
        // The equipment report runs only when SP_RE_REPORT is stored as true.
        boolean reportEquipment = SharedPrefs.getBoolean(this, "SP_RE_REPORT", false);
        if (reportEquipment) {
            reportEquipment();
        }
        String userName = SharedPrefs.getString(MyApplication.getSingleton(), "SP_USER_NAME", "");
        String userPic = SharedPrefs.getString(MyApplication.getAppContext(), "SP_URL_USERPIC", "");
        String avatar = SharedPrefs.getString(MyApplication.getAppContext(), "SP_USER_PIC", "");
        // Passes the token, app version code and name, OS release, app metadata, equipment id,
        // user name, both picture values and the host to AppSession on every creation of this
        // activity.
        AppSession.saveUserSession(
                this,
                "youmi",
                UserPrefs.getUserToken(),
                DeviceUtils.getVersionCode(),
                DeviceUtils.getVersionName(),
                Build.VERSION.RELEASE,
                Tools.getAppMetaData(MyApplication.getSingleton()),
                "SC_YINGYONGBAO_A",
                UserPrefs.getEquipmentId(),
                userName,
                userPic,
                avatar,
                AppYMUrl.getHOST()
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the self-rescheduling poll so the handler no longer queries the service after
        // destruction.
        if (handler != null) {
            handler.removeMessages(WHAT_UPDATE_STEP);
        }
        if (stepServiceConnection != null) {
            // Releases the connection created by bindStepService in onCreate.
            unbindService(stepServiceConnection);
        }
        StepCounterHelper.onAppDestroy(getApplication());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the label follows a login or logout done on another screen.
        if (isLogin()) {
            tab3Text.setText("我的");
        } else {
            tab3Text.setText("未登录");
        }
        // Registering here, guarded against double registration, delivers any pending sticky
        // MainFragmentsToYMEvent or SetStepYMEvent to the subscribers below.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // Two presses within 2000 ms exit: presses at t=10000 and t=11500 finish the activity,
        // while a second press at t=12500 only shows the toast again and restarts the window.
        if (now - lastBackPressTime > 2000L) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = now;
        } else {
            ApiClient.getInstance().logEvent("exit");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // View ids map to fragment keys, not view indices: rl_tab1 opens key 2 after a login
        // check, rl_tab2 key 3, rl_tab3 key 4, the red-packet tab key 1; with no fragment under 3,
        // a tap on rl_tab2 leaves the selection as it is.
        switch (v.getId()) {
            case R.id.rl_tab0:
                selectTab(0);
                break;
            case R.id.rl_tab1:
                if (isLogin()) {
                    selectTab(2);
                } else {
                    Navigator.getInstance().openLogin(this);
                }
                break;
            case R.id.rl_tab2:
                selectTab(3);
                break;
            case R.id.rl_tab3:
                selectTab(4);
                break;
            case R.id.rl_tab_red_pk:
                selectTab(1);
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Keeps the latest x, y and z readings as strings.
        sensorX = event.values[0] + "";
        sensorY = event.values[1] + "";
        sensorZ = event.values[2] + "";
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMainFragmentsToEvent(MainFragmentsToYMEvent event) {
        // Event positions are 1-based: 1 goes to key 0, 2 to key 1 and 3 to key 2 (both after a
        // login check), 4 to key 4; other values are ignored.
        int position = event.getPosition();
        switch (position) {
            case 1:
                selectTab(0);
                break;
            case 2:
                if (isLogin()) {
                    selectTab(1);
                } else {
                    Navigator.getInstance().openLogin(this);
                }
                break;
            case 3:
                if (isLogin()) {
                    selectTab(2);
                } else {
                    Navigator.getInstance().openLogin(this);
                }

                break;
            case 4:
                selectTab(4);
                break;
            default:
                break;
        }
        // Removing the sticky event keeps it from being redelivered, and the tab switched again,
        // when this activity registers anew.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * 设置步数的全局粘性事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSetStepEvent(SetStepYMEvent event) {
        Log.e(TAG, "初始化步数调试: ====================" + event.getStep());
        if (stepService != null) {
            Log.e(TAG, "初始化步数调试: ==============服务启动完了");
            try {
                // On VIVO only the shortfall is pushed, and only if the service is below the
                // target: target 5000 with service 3200 sends 1800 through the handler, service
                // 5200 sends nothing; other brands get the target itself.
                if ("VIVO".equalsIgnoreCase(Build.BRAND)) {
                    int stepSp = stepService.getCurrentStep();
                    Log.e(TAG, "初始化步数调试: ==================服务当前步数" + stepSp);
                    if (stepSp < event.getStep()) {
                        int offsetStep = event.getStep() - stepSp;
                        Message offsetMsg = new Message();
                        offsetMsg.what = WHAT_SET_STEP_OFFSET;
                        offsetMsg.obj = offsetStep;
                        handler.sendMessage(offsetMsg);
                    }
                } else {
                    stepService.setStep(event.getStep());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            Log.e(TAG, "初始化步数调试: ==============服务没有启动完");
            // Service not bound yet: the target is stored and onServiceConnected applies it with
            // the same brand rule.
            needSetOffsetStep = true;
            offsetStep = event.getStep();
        }
        //设置完后移除步数设置的粘性事件
        EventBus.getDefault().removeStickyEvent(event);
    }

    public String sensorX;
    public String sensorY;
    public String sensorZ;
    public SensorManager sensorManager;
    public Sensor sensor;

    private void showFragment(int position) {
        // Nothing happens when position is already current; the transaction hides the old fragment
        // and adds the new one on first use or just shows it, so fragment instances are kept
        // across tab switches.
        if (currentTab != position) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            //隐藏掉当前的Fragment
            if (currentTab != -1) {
                // Skipped on the first call, when currentTab is -1 and nothing is shown.
                transaction.hide(fragments.get(currentTab));
            }
            if (!fragments.get(position).isAdded()) {
                transaction.add(R.id.fl_content, fragments.get(position))
                        .show(fragments.get(position))
                        .commit();
            } else {
                transaction.show(fragments.get(position))
                        .commit();
            }
            // currentTab changes only here, and selectTab's early return depends on it.
            currentTab = position;
        }


    }

    @Override
    public boolean isRegEventBus() {
        return true;
    }

    private void initFragments() {
        fragments = new ConcurrentHashMap<>();
        // currentFragment is always this FragmentMainYMOne, stored under key 0; it does not follow
        // the visible tab and is what isFragmentOneReady inspects.
        currentFragment = new FragmentMainYMOne();
        Fragment fragmentTwo = new FragmentMainYMTwo();
        Fragment fragmentFour = new FragmentMainYMFour();
        if (showRedChat) {
            // The callback given to the red-packet fragment opens a web view at "/" followed by
            // the user id it receives.
            RedPacketGroupFragment redPkFragment = new RedPacketGroupFragment((activity, userId) -> {
                Navigator.getInstance().openWebView(activity, "/" + userId);
            });
            fragments.put(1, redPkFragment);
        }

        fragments.put(0, currentFragment);
        fragments.put(2, fragmentTwo);
        fragments.put(4, fragmentFour);

    }

    private void bindStepService() {
        stepServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // From here on stepService is non-null; onServiceDisconnected leaves it set.
                stepService = StepServiceInterface.Stub.asInterface(service);
                try {
                    Log.e(TAG, "needSetOffSetStep: ==================" + offsetStep);
                    // Applies a target parked by onSetStepEvent before binding finished, then
                    // clears the flag so it is applied only once.
                    if (needSetOffsetStep) {
                        Log.e(TAG, "初始化步数调试: ==================服务启动完成后追加" + offsetStep);
                        if ("VIVO".equalsIgnoreCase(Build.BRAND)) {
                            int stepSp = stepService.getCurrentStep();
                            Log.e(TAG, "初始化步数调试: ==================服务启动完成当前步数" + stepSp);
                            if (stepSp < offsetStep) {
                                int remainingStep = offsetStep - stepSp;
                                Message offsetMsg = new Message();
                                offsetMsg.what = WHAT_SET_STEP_OFFSET;
                                offsetMsg.obj = remainingStep;
                                handler.sendMessage(offsetMsg);
                            }
                        } else {
                            stepService.setStep(offsetStep);
                        }

                        needSetOffsetStep = false;
                    }

                    // Takes the service's count as the new baseline, replacing any earlier
                    // stepSum, and publishes it before the first poll.
                    stepSum = stepService.getCurrentStep();
                    Log.e(TAG, "记步: ==================step=" + offsetStep + ",mStepSum==" + stepSum);
                    updateStepCount();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                Log.e(TAG, "onServiceConnected: =============================计步服务");
                // The first poll runs stepUpdateDelay after connecting and reschedules itself from
                // then on.
                handler.sendEmptyMessageDelayed(WHAT_UPDATE_STEP, stepUpdateDelay);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent stepServiceIntent = new Intent(this, TodayStepService.class);
        // BIND_AUTO_CREATE starts TodayStepService if it is not already running.
        bindService(stepServiceIntent, stepServiceConnection, BIND_AUTO_CREATE);

    }

    private void initData() {

    }

    private void initViews() {
        contentLayout = findViewById(R.id.fl_content);
        tab0Layout = findViewById(R.id.rl_tab0);
        tab1Layout = findViewById(R.id.rl_tab1);
        tab2Layout = findViewById(R.id.rl_tab2);
        // Hidden until a handler message 140 makes it visible.
        tab2Layout.setVisibility(View.GONE);
        tab3Layout = findViewById(R.id.rl_tab3);
        tab0Layout.setOnClickListener(this);
        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        tab3Layout.setOnClickListener(this);

        tab0Text = findViewById(R.id.tv_tab0);
        tab1Text = findViewById(R.id.tv_tab1);
        tab2Text = findViewById(R.id.tv_tab2);
        tab3Text = findViewById(R.id.tv_tab3);

        tab0Icon = findViewById(R.id.iv_tab0);
        tab1Icon = findViewById(R.id.iv_tab1);
        tab2Icon = findViewById(R.id.iv_tab2);
        tab3Icon = findViewById(R.id.iv_tab3);

        redPkTabLayout = findViewById(R.id.rl_tab_red_pk);
        redPkTabText = findViewById(R.id.tv_tab_red_pk);
        redPkTabIcon = findViewById(R.id.iv_tab_red_pk);
        // Visibility follows the same flag that puts key 1 into the fragment map, so this tab
        // shows only when it has a fragment.
        if (showRedChat) {
            redPkTabLayout.setVisibility(View.VISIBLE);
        } else {
            redPkTabLayout.setVisibility(View.GONE);
        }
        redPkTabLayout.setOnClickListener(this);

        // Must be set before selectTab(0), whose showFragment opens a transaction on it.
        fragmentManager = getSupportFragmentManager();
        selectTab(0);
    }

    /**
     * 上报设备信息
     */
    private void reportEquipment() {
        try {
            EquipmentYMRequest equipmentRequest = new EquipmentYMRequest();
            equipmentRequest.setSmid(UserPrefs.getShumengId());
            equipmentRequest.setOaid(UserPrefs.getMsaOaid());
            equipmentRequest.setDeviationx(MyApplication.getSingleton().getxOrientation());
            equipmentRequest.setDeviationy(MyApplication.getSingleton().getyOrientation());
            equipmentRequest.setDeviationz(MyApplication.getSingleton().getzOrientation());
            // The request is posted only when equipment id, smid and oaid are all non-empty;
            // otherwise nothing is sent.
            if (!Tools.isEmpty(equipmentRequest.getEquipmentid()) && !Tools.isEmpty(equipmentRequest.getSmid()) && !Tools.isEmpty(equipmentRequest.getOaid())) {
                Gson gson = new Gson();
                String params = gson.toJson(equipmentRequest);

                RequestParams postRequest = new RequestParams(AppYMUrl.getHOST() + AppYMUrl.APP_RE_REEQUIPMENT);
                // The value returned by RequestSigner.signRequest for this request goes in the
                // sppid header, next to the JSON body.
                String sppid = RequestSigner.signRequest(equipmentRequest, null);
                postRequest.addHeader("sppid", sppid);
                postRequest.setBodyContentType("application/json");
                postRequest.setBodyContent(params);
                ApiClient.getInstance().postWithLogin(this, postRequest, null);
            }
        } catch (Exception e) {
        }
    }


    private void updateStepCount() {
        Log.e(TAG, "updateStepCount: 计步=====================" + stepSum);
        // Publishes the count three ways: the MyApplication static, SharedPrefs key
        // SP_SPORT_STEPS_COUNT, and a StepUpdateYMEvent for EventBus subscribers.
        MyApplication.setmStepSum(stepSum);
        SharedPrefs.putLong(MyApplication.getSingleton(), "SP_SPORT_STEPS_COUNT", stepSum);

        EventBus.getDefault().post(new StepUpdateYMEvent(stepSum));
    }

    /**
     * Resets every tab to the unselected look, then highlights one. The position is a fragment map
     * key, not the tab view index; a key with no fragment (the red-packet tab when it is hidden)
     * changes nothing.
     */
    private void selectTab(int position) {
        // Also returns when position is already shown, so tapping the current tab again keeps its
        // look and fragment.
        if (position == currentTab || !fragments.containsKey(position)) return;
        tab0Text.setTextColor(getResources().getColor(R.color.tabSelectFalse));
        tab0Icon.setImageResource(R.drawable.tab_1_no_ym);
        tab1Text.setTextColor(getResources().getColor(R.color.tabSelectFalse));
        tab1Icon.setImageResource(R.drawable.tab_2_no_ym);
        tab2Text.setTextColor(getResources().getColor(R.color.tabSelectFalse));
        tab2Icon.setImageResource(R.drawable.tab_3_no_ym);
        tab3Text.setTextColor(getResources().getColor(R.color.tabSelectFalse));
        tab3Icon.setImageResource(R.drawable.tab_4_no_ym);
        redPkTabText.setTextColor(getResources().getColor(R.color.tabSelectFalse));
        redPkTabIcon.setImageResource(R.drawable.tab_red_pk_no_ym);

        // Keys map to views: 0 to tab0, 1 to the red-packet tab, 2 to tab1, 3 to tab2, 4 to tab3.
        switch (position) {
            case 0:
                tab0Text.setTextColor(getResources().getColor(R.color.tabSelectTrue));
                tab0Icon.setImageResource(R.drawable.tab_1_yes_ym);
                showFragment(0);
                break;
            case 1:
                redPkTabText.setTextColor(getResources().getColor(R.color.tabSelectTrue));
                redPkTabIcon.setImageResource(R.drawable.tab_red_pk_yes_ym);
                showFragment(1);
                break;
            case 2:
                tab1Text.setTextColor(getResources().getColor(R.color.tabSelectTrue));
                tab1Icon.setImageResource(R.drawable.tab_2_yes_ym);
                showFragment(2);
                break;
            case 3:
                tab2Text.setTextColor(getResources().getColor(R.color.tabSelectTrue));
                tab2Icon.setImageResource(R.drawable.tab_3_yes_ym);
                showFragment(3);
                break;
            case 4:
                tab3Text.setTextColor(getResources().getColor(R.color.tabSelectTrue));
                tab3Icon.setImageResource(R.drawable.tab_4_yes_ym);
                showFragment(4);
                break;
        }
    }

    public boolean isFragmentOneReady() {
        // False before initFragments runs; after that currentFragment is always the
        // FragmentMainYMOne, so this reports its readiness whichever tab is visible.
        if (currentFragment != null && currentFragment instanceof FragmentMainYMOne) {
            return ((FragmentMainYMOne) currentFragment).isReady();
        } else {
            return false;
        }
    }
}
