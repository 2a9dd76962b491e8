/*
 * Resolves the server base address and lists the path suffixes appended to it. The base is a
 * stored override under sp_app_interface_domain when one exists, otherwise the environment number
 * stored under sp_app_static_final_domain picks one of three decrypted domain constants. Callers
 * build a full URL as getHOST() plus a path, as AndroidYMJsUtils does with REWARD_TASK_ACTION. The
 * domain constants are decrypted once, when the class is first loaded.
 */
package com.jalredex.youmi.net_ym;

import app.util.AesUtil;
import app.util.SharedPrefs;

import com.jalredex.youmi.base.MyApplication;

/**
 * @description APP所有Url地址
 */
public class AppYMUrl {

    /**
     * Decrypted during static initialization; if AesUtil.decrypt throws, the class fails to
     * initialize and every later use of AppYMUrl fails as well.
     */
    public static final String HOST = AesUtil.decrypt("26f451c2adb705f39aff0c343c3d8d5da43eb5ee33910924a6877fb45dbcd330e5005753eb6703080923ccf6e4eccee3", "YOUR_AES_KEY");
    public static final String STATIC_FINAL_DOMAIN_TEST = AesUtil.decrypt("611e8e0eeb2ee07b1f611c81b4d4b51a847104099bc18a8337db1fd21bd4d88a", "YOUR_AES_KEY");
    public static final String STATIC_FINAL_DOMAIN_RELEASE = AesUtil.decrypt("611e8e0eeb2ee07b1f611c81b4d4b51a847104099bc18a8337db1fd21bd4d88a", "YOUR_AES_KEY");
    public static final String STATIC_FINAL_DOMAIN_ONLY = AesUtil.decrypt("863ce22b9ce8c36b686336c1e854960c7820adb69c0a0c3944c3fef687bd9e63c9cf05172f4457152d6f4678b6bb14ed", "YOUR_AES_KEY");
    /**
     * Used when no environment number has been stored; 0 selects the release domain.
     */
    public static final int defaultEnvironment = 0;

    /**
     * 按本地保存的环境选择默认域名
     */
    public static String getStaticFinalDomain() {
        // The stored number selects the domain: 2 gives STATIC_FINAL_DOMAIN_ONLY, and an unknown
        // value such as 7 falls to default and gives the release domain, the same as 0.
        int environment = SharedPrefs.getInt(MyApplication.getSingleton(), "sp_app_static_final_domain", defaultEnvironment);
        String staticFinalDomain;
        switch (environment) {
            case 0:
                staticFinalDomain = STATIC_FINAL_DOMAIN_RELEASE;
                break;
            case 1:
                staticFinalDomain = STATIC_FINAL_DOMAIN_TEST;
                break;
            case 2:
                staticFinalDomain = STATIC_FINAL_DOMAIN_ONLY;
                break;
            default:
                staticFinalDomain = STATIC_FINAL_DOMAIN_RELEASE;
                break;
        }

        return staticFinalDomain;
    }

    /**
     * Only delegates to getDomain; preferences are read again on every call, so a newly stored
     * domain applies to the next request without a restart.
     */
    public static String getHOST() {
        return getDomain();
    }

    public static String getDomain() {
        // The fallback argument is evaluated before the lookup, so getStaticFinalDomain runs even
        // when an override exists; the stored override wins whenever the key is present.
        return SharedPrefs.getString(MyApplication.getSingleton(), "sp_app_interface_domain", getStaticFinalDomain());
    }

    /**
     * Every path starts with a slash and is concatenated directly onto the host, so a host ending
     * in a slash would produce a double slash.
     */
    public static String APP_LOGIN_URL = "/ux/ulgin";  //登录
    public static String APP_REPORT_DEVICE_INFO = "/userinfo/equipment";//上报手机数据信息
    public static String APP_RE_REEQUIPMENT = "/userinfo/reequipment";//上报手机数据信息(包括IMIE)
    public static String APP_WALK_INFO = "/walk/walkInfo";//走路信息上报
    public static String APP_CHECK_VERSION = "/app/upver";//检查更新
    public static String APP_LOGIN_WX = "/ux/uwxlgin";//微信登录
    public static String APP_WALK_REWARD = "/walk/walkReward";//行走奖励
    public static String APP_REWARD_CONVERT = "/mac/zzConvert";//兑换奖励
    public static String APP_REWARD_STAGE = "/mac/zzStage";//曝光阶段，角标
    public static String APP_MINE_INFO = "/personalCenter/info";//我的
    public static String APP_USER_LOGOUT = "/login/out";//退出
    public static String APP_BIND_MOBILE = "/mobile/bind";//绑定手机号
    public static String APP_BIND_WX = "/login/wx";//绑定微信
    public static String APP_BIND_USERWX = "/userinfo/bindWx";//管理中心-绑定微信
    public static String APP_BIND_TX_WX = "/ub/bindtxwx";//绑定腾讯自己的微信
    public static String APP_SYSTEM_MSG = "/userMessage/list";//系统消息
    public static String APP_FEEDBACK_LIST = "/feedback/list";//反馈列表
    public static String APP_FEEDBACK_ADD = "/feedback/add";//添加反馈
    public static String APP_FEEDBACK_IMAGE = "/feedback/image";//上传图片
    public static String APP_SHARE_INVITE = "/ub/shareapp";//邀请返利
    public static String APP_BIND_TEACHER = "/ub/bindsf";//绑定导师
    public static String APP_GET_REWARD_VIDEO = "/ad/getvideo";//获取任务视频信息
    public static String APP_GET_AD = "/ad/getadv";//获取开屏广告信息
    public static String APP_GET_DOUBLE_REWARD = "/mac/advVideoDouble";//获取任务视频翻倍
    public static String APP_GET_REWARD_VIDEO_REWARD = "/mac/advVideoStage";//获取任务视频奖励

    public static String REWARD_NEWVIDEO_ACTION = "/walk/videoReward";//走路视频奖励
    /**
     * Requests to this path carry a signature: AndroidYMJsUtils sends an RSA-encrypted data field
     * in the body and the sppid header.
     */
    public static String REWARD_TASK_ACTION = "/task/reward";//任务宝箱  要签名
    //    成就
    public static String ACHIEVEMENT_SH_DATA = "/medal/aMedalList";//所有成就
    /**
     * Differs from ACHIEVEMENT_SH_DATA only in path; the same a-prefix pattern separates
     * ACHIEVEMENT_EXCHANGE from ACHIEVEMENT_SH_EXCHANGE.
     */
    public static String ACHIEVEMENT_DATA = "/medal/medalList";//所有成就 自己的
    public static String ACHIEVEMENT_SHARE_ONE = "/medal/shareMedalItem";//分享一个成就
    public static String ACHIEVEMENT_EXCHANGE = "/medal/exchangeMedal";//兑换模块-自己
    public static String ACHIEVEMENT_SH_EXCHANGE = "/medal/aExchangeMedal";//兑换模块
    public static String ACHIEVEMENT_SHARE_LIST = "/medal/shareMedalList";//成就精选列表
    public static String ACHIEVEMENT_MY_GOT = "/medal/myMedalList";//我的成就
    //    签到
    public static String PUNCH_CARD_PAGE = "/cl/clinf";//签到信息页
    /**
     * Pairs with PUNCH_CARD_PAGE: the page path fetches sign-in information and this path claims
     * its reward.
     */
    public static String PUNCH_CARD_AWARD = "/clac/clock";//领取签到奖励

//  ----------------- H5页面--------

    public static String H5_MINE_TX = "/withdraw/view"; //我的提现
    /**
     * H5 paths are joined to the same host as the JSON endpoints, so switching the domain moves
     * both together.
     */
    public static String H5_TASK_CENTER = "/task/taskCenter";//做任务，领奖励

    //    token登录  静默登录
    public static String APP_TOKEN_LOGIN = "/login/token";
    //    1.获取手机号验证码
    public static String APP_PHONE_CODE = "/mobile/smscode";
    //    2. 手机号登录
    public static String APP_LOGIN_PHONE = "/login/mobile";

    //日志积累的接口
    public static String EVENT_LOG = "/event/log";

    //    获取userinfo 有权限 没有权限也调用
    public static String USERINFO_INFO = "/userinfo/info";
    //    权限控制  (保存)
    public static final String PERMISSION_CONTROL = "/userinfo/mbpri";   //权限控制
    //    权限数据(权限拒绝后上报、返回拒权限限数据、申请异常上报))的明细
    public static final String PERMISSION_DENIED_REPORT = "/ux/mbprilog";

    // 请求注销
    public static final String WRITTEN_OFF_REQUEST = "/userinfo/unsubscribe";
    // 注销用户数据
    public static final String WRITTEN_OFF_DATA = "/ux/logoff";
    // 注销验证短信
    public static final String WRITTEN_OFF_VERIFY = "/ux/usms";
}
