/*
 * A lazily created singleton that gathers the app's screen changes. Most methods build an explicit
 * Intent from the given Activity to a screen class and start it, and some attach extras under
 * fixed keys that the target screen must read back. The login and welcome screens replace the
 * whole back stack. Third-party task walls go through TaskWallActivity.open with a label, an
 * optional ad id and a step goal. It also holds static view helpers, one that checks the top
 * activity and one that enlarges a touch area, plus a reward dialog whose callback posts one of
 * two EventBus events depending on the host screen.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.TouchDelegate;
import android.view.View;

import com.jalredex.youmi.entitys.LuckBackYMEvent;
import com.jalredex.youmi.entitys.PunchCardYMInfo;
import com.jalredex.youmi.entitys.ReloadBackYMEvent;
import com.jalredex.youmi.entitys.RewardUIYMInfo;
import com.jalredex.youmi.net_ym.responses.CustomCenterYMResponse;
import com.jalredex.youmi.net_ym.responses.RewardYMResponse;
import com.jalredex.youmi.ui_ym.activity.AboutUsYMActivity;
import com.jalredex.youmi.ui_ym.activity.AchievementMyGotYMActivity;
import com.jalredex.youmi.ui_ym.activity.AchievementSHYMActivity;
import com.jalredex.youmi.ui_ym.activity.AchievementYMActivity;
import com.jalredex.youmi.ui_ym.activity.BindPhoneYMActivity;
import com.jalredex.youmi.ui_ym.activity.BindTeacherYMActivity;
import com.jalredex.youmi.ui_ym.activity.CustomCenterAskActivity;
import com.jalredex.youmi.ui_ym.activity.CustomCenterDetailActivity;
import com.jalredex.youmi.ui_ym.activity.CustomCenterYMActivity;
import com.jalredex.youmi.ui_ym.activity.GameXianWanYMActivity;
import com.jalredex.youmi.ui_ym.activity.LoginYMActivity;
import com.jalredex.youmi.ui_ym.activity.MineInfoYMActivity;
import com.jalredex.youmi.ui_ym.activity.PhoneLoginYMActivity;
import com.jalredex.youmi.ui_ym.activity.PlayTaskYMActivity;
import com.jalredex.youmi.ui_ym.activity.PunchCardSelectBgYMActivity;
import com.jalredex.youmi.ui_ym.activity.PunchCardYMActivity;
import com.jalredex.youmi.ui_ym.activity.RewardUIYMActivity;
import com.jalredex.youmi.ui_ym.activity.SettingYMActivity;
import com.jalredex.youmi.ui_ym.activity.SystemMsgYMActivity;
import com.jalredex.youmi.ui_ym.activity.WebViewYMActivity;
import com.jalredex.youmi.ui_ym.activity.WelcomeYMActivity;
import com.jalredex.youmi.ui_ym.activity.WrittenOffYMActivity;
import com.zenreren.jklib.utils.Tools;

import thirdparty.TaskWallActivity;

import org.greenrobot.eventbus.EventBus;

import app.dialog.RewardDialog;

import java.util.List;

/**
 * 界面之间的跳转
 */
public class Navigator {

    /**
     * Null until the first getInstance call; the class holds no other state, so every method works
     * the same on whichever object is returned.
     */
    public static Navigator instance;

    /**
     * Creates the object on the first call and returns that same object on every later call.
     */
    public static Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator();
        }
        return instance;
    }

    /**
     * The body is empty, so a call returns at once with no effect; the same holds for the next
     * three methods.
     */
    public void ignoreNavigation(Activity activity) {

    }

    public void skipNavigation(Activity activity) {

    }

    public void noopNavigation(Activity activity) {

    }

    public void ignoreMessage(Activity activity, String msg, int type) {

    }


    /**
     * 打开浏览器
     * @param webUrl
     */
    public void openBrowser(Activity activity, String webUrl) {
        // If no app can handle the VIEW intent or parsing fails, the exception is caught, its
        // stack trace printed and a short toast shown instead of letting it propagate.
        try {
            // Concatenating with "" turns a null webUrl into the text "null", so Uri.parse always
            // receives a non-null string.
            Uri uri = Uri.parse(webUrl + "");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            DeviceUtils.showShortToast("打开浏览器异常...");
        }
    }

    /**
     * The URL is nested two levels deep, under "loadUrl" inside a Bundle stored as the
     * "webViewBundle" extra, so the web view screen must unwrap both keys.
     */
    public void openWebView(Activity activity, String loadUrl) {
        Intent intent = new Intent(activity, WebViewYMActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("loadUrl", loadUrl);
        intent.putExtra("webViewBundle", bundle);
        activity.startActivity(intent);
    }

    /**
     * 打开成就分享页面
     *
     * @param activity Activity实例  上下文 必传!
     */
    public void openAchievementSH(Activity activity) {
        Intent intent = new Intent(activity, AchievementSHYMActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开绑定手机号码页面
     *
     * @param activity Activity实例  上下文 必传!
     */
    public void openBindPhone(Activity activity) {
        Intent intent = new Intent(activity, BindPhoneYMActivity.class);
        activity.startActivity(intent);
    }
    /**
     * 打开客服中心首页
     *
     * @param activity Activity实例  上下文 必传!
     */
    public void openCustomCenter(Activity activity) {
        Intent intent = new Intent(activity, CustomCenterYMActivity.class);
        activity.startActivity(intent);
    }
    /**
     * 打开客服中心咨询页面
     *
     * @param activity Activity实例  上下文 必传!
     */
    public void openCustomCenterAsk(Activity activity) {
        Intent intent = new Intent(activity, CustomCenterAskActivity.class);
        activity.startActivity(intent);
    }
    /**
     * 打开小游戏首页
     *
     * @param activity Activity实例  上下文 必传!
     */
    public void openGameXianWan(Activity activity) {
        Intent intent = new Intent(activity, GameXianWanYMActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开第三方任务墙：快快赚、试玩任务、微信任务
     */
    public void openYYTKKZ(Activity activity) {
        // The three task-wall openers pass a null ad id and a step goal of 0; only the label
        // string differs between them.
        TaskWallActivity.open(activity, "YYT KKZ", null, 0);
    }

    public void openYYTPlayTask(Activity activity) {
        TaskWallActivity.open(activity, "YYT play task", null, 0);
    }

    public void openYYTWeiChatTask(Activity activity) {
        TaskWallActivity.open(activity, "YYT WeChat task", null, 0);
    }

    /**
     * 打开第三方游戏，带广告位和目标步数
     */
    public void openYXDGame(Activity activity, String adid, int stepGoal) {
        // Unlike the task walls above, this passes the caller's ad id and step goal through
        // unchanged.
        TaskWallActivity.open(activity, "YXD game", adid, stepGoal);
    }
    /**
     * 打开登录页面
     *
     * @param activity Activity实例  上下文 必传!
     */
    public void openLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginYMActivity.class);
        // CLEAR_TASK only works together with NEW_TASK; with both set, the activities already in
        // the task are finished and login becomes the new root, so Back cannot return to earlier
        // screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
    /**
     * 打开用户信息页面
     *
     * @param activity Activity实例  上下文 必传!
     */
    public void openMineInfo(Activity activity) {
        Intent intent = new Intent(activity, MineInfoYMActivity.class);
        activity.startActivity(intent);
    }
    /**
     * 打开手机号码登陆页面
     *
     * @param activity Activity实例  上下文 必传!
     */
    public void openPhoneLogin(Activity activity) {
        Intent intent = new Intent(activity, PhoneLoginYMActivity.class);
        activity.startActivity(intent);
    }
    /**
     * 打开任务页面
     *
     * @param activity Activity实例  上下文 必传!
     */
    public void openPlayTask(Activity activity) {
        Intent intent = new Intent(activity, PlayTaskYMActivity.class);
        activity.startActivity(intent);
    }
    /**
     * 打开打卡页面
     *
     * @param activity Activity实例  上下文 必传!
     */
    public void openPunchCard(Activity activity) {
        Intent intent = new Intent(activity, PunchCardYMActivity.class);
        activity.startActivity(intent);
    }
    /**
     * 打开设置页面
     *
     * @param activity Activity实例  上下文 必传!
     */
    public void openSetting(Activity activity) {
        Intent intent = new Intent(activity, SettingYMActivity.class);
        activity.startActivity(intent);
    }
    /**
     * 打开系统消息
     *
     * @param activity Activity实例  上下文 必传!
     */
    public void openSystemMsg(Activity activity) {
        Intent intent = new Intent(activity, SystemMsgYMActivity.class);
        activity.startActivity(intent);
    }
    /**
     * 打开欢迎页面
     *
     * @param activity Activity实例  上下文 必传!
     */
    public void openWelcome(Activity activity) {
        Intent intent = new Intent(activity, WelcomeYMActivity.class);
        // The same flag pair as openLogin, so the welcome screen starts on an emptied task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
    /**
     * 打开注销页面
     *
     * @param activity Activity实例  上下文 必传!
     */
    public void openWrittenOff(Activity activity) {
        Intent intent = new Intent(activity, WrittenOffYMActivity.class);
        activity.startActivity(intent);
    }
    /**
     * 判断应用是否处于topActivity
     *
     * @param activity  当前Activity，ActivityManager ，不传会报错
     * @param className 类的完整路径，如：com.baidu.mobads.demo.activity.MainActivity
     * @return
     */
    public static boolean isActivityTopmost(Activity activity, String className) {
        // A null activity or an empty class name returns false before any system service is
        // queried.
        if (activity == null || Tools.isEmpty(className)) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is requested, and its top activity must equal className
        // exactly, so a fully qualified name such as "com.x.MainActivity" matches but a short
        // "MainActivity" never does.
        List<ActivityManager.RunningTaskInfo> runningTasks =
                activityManager.getRunningTasks(1);
        if (runningTasks != null && runningTasks.size() > 0) {
            if (className.equals(runningTasks.get(0).topActivity.getClassName())) {
                return true;
            }
        }

        return false;
    }
    /**
     * 扩大View的触摸和点击响应范围,最大不超过其父View范围
     *
     * @param view
     * @param top
     * @param bottom
     * @param left
     * @param right
     */
    public static void expandTouchArea(final View view, final int top, final int bottom, final int left, final int right) {
        // A view with no parent, or whose parent is not a View, fails on the cast or the post; the
        // exception is caught and the touch area stays unchanged.
        try {
            View parent = (View) view.getParent();
            // Posting defers the work to a later pass of the parent's message queue, so the hit
            // rectangle is read after layout instead of as an empty rect.
            parent.post(new Runnable() {
                public void run() {
                    Rect bounds = new Rect();
                    view.setEnabled(true);
                    view.getHitRect(bounds);
                    // Each side is pushed outward by its own amount; a hit rect of (10,10,50,50)
                    // with all four values at 20 becomes (-10,-10,70,70), and the parent only ever
                    // receives touches inside its own bounds, which caps the enlarged area.
                    bounds.top -= top;
                    bounds.bottom += bottom;
                    bounds.left -= left;
                    bounds.right += right;
                    TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                    // The parent is checked again when the task runs, because the view may have
                    // been detached since posting; setTouchDelegate replaces any delegate already
                    // on the parent, so only one child per parent keeps an enlarged area.
                    if (View.class.isInstance(view.getParent())) {
                        ((View) view.getParent()).setTouchDelegate(touchDelegate);
                    }
                }
            });
        } catch (Exception e) {

        }
    }
    public void showRewardPopup(final Activity activity, String position, String rewardDes, String rewardTitle) {
        // A null activity does nothing, and a finishing one returns early so no dialog is attached
        // to a window that is closing.
        if (null != activity) {
            if (activity.isFinishing()) {
                return;
            }
            // Builds the dialog data locally rather than from a network reply: ret_code 1, profit
            // 0 and isdouble 0, with the caller's description as tips and the caller's title.
            RewardYMResponse rewardInfo = new RewardYMResponse();
            rewardInfo.setRet_code(1);
            rewardInfo.setProfit(0);
            rewardInfo.setIsdouble(0);
            rewardInfo.setTips(rewardDes);
            rewardInfo.setTitle(rewardTitle);
            new RewardDialog(activity, "pop_native_mix", rewardInfo, new RewardDialog.RewardCallback() {
                @Override
                public void onReward() {
                    // The event depends on the host screen: the web view screen gets
                    // LuckBackYMEvent and every other activity gets ReloadBackYMEvent, and each
                    // event's subscribers decide what to do.
                    if (activity instanceof WebViewYMActivity) {
                        EventBus.getDefault().post(new LuckBackYMEvent());
                    } else {
                        EventBus.getDefault().post(new ReloadBackYMEvent());
                    }
                }
            }).show();
        }
    }

    public void openAchievementMyGot(Activity topActivity) {
        Intent intent = new Intent(topActivity, AchievementMyGotYMActivity.class);
        topActivity.startActivity(intent);
    }

    /**
     * Opens a full screen rather than a dialog: the info is serialized under "RewardUIInfo" inside
     * the "reward_dialog_bundle" extra, with sound turned on and the caller's position.
     */
    public void openRewardUI(Activity topActivity, String position, String rewardDes, String rewardTitle) {
        Intent intent = new Intent(topActivity, RewardUIYMActivity.class);
        Bundle bundle = new Bundle();
        RewardUIYMInfo rewardInfo = new RewardUIYMInfo();
        rewardInfo.setRewardDes(rewardDes);
        rewardInfo.setRewardTitle(rewardTitle);
        rewardInfo.setRewardSound(true);
        rewardInfo.setPosition(position);
        bundle.putSerializable("RewardUIInfo", rewardInfo);
        intent.putExtra("reward_dialog_bundle", bundle);
        topActivity.startActivity(intent);
    }

    public void openAboutUs(Activity activity) {
        Intent intent = new Intent(activity, AboutUsYMActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Extras go straight onto the intent; "isShare" false here is the only difference from
     * openPunchCardSelectBgShare, which opens the same screen with true.
     */
    public void openPunchCardSelectBg(Activity activity, PunchCardYMInfo punchCardInfo) {
        Intent intent = new Intent(activity, PunchCardSelectBgYMActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("punchCardInfo", punchCardInfo);
        bundle.putBoolean("isShare", false);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public void openAchievement(Activity activity) {
        Intent intent = new Intent(activity, AchievementYMActivity.class);
        activity.startActivity(intent);
    }

    public void openPunchCardSelectBgShare(Activity activity, PunchCardYMInfo punchCardInfo) {
        Intent intent = new Intent(activity, PunchCardSelectBgYMActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("punchCardInfo", punchCardInfo);
        bundle.putBoolean("isShare", true);
        intent.putExtras(bundle);
        activity.startActivity(intent);

    }

    /**
     * The invite profit travels as a plain String extra, so the target must read it with
     * getStringExtra.
     */
    public void openBindTeacher(Activity activity, String inviteprofit) {
        Intent intent = new Intent(activity, BindTeacherYMActivity.class);
        intent.putExtra("inviteprofit", inviteprofit);
        activity.startActivity(intent);
    }

    //打开客服详情
    public void openCustomCenterDetail(Activity activity, CustomCenterYMResponse.ComplaintarrYMBean complaintarrBeans) {
        // The bean is stored under "complaintarrBean" through putSerializable, so its type must
        // implement Serializable, and the detail screen receives a deserialized copy of it.
        Intent intent = new Intent(activity, CustomCenterDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("complaintarrBean", complaintarrBeans);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

}
