/*
 * Holds shared string keys, group-type values and relative request paths, plus mutable static
 * session fields that AppSession.saveUserSession fills in. AppSession uses the SP_ keys and
 * R_VOICE_ON_OFF as preference keys, and RedPacketDao compares the group_type column against
 * FAMILY. The session fields stay null, or 0 for accountType, until a session is saved, so code
 * that reads them earlier sees no user.
 */
package app.redpacket;

public class AppConstants {
    /**
     * Preference key under which saveUserSession stores its picUrl argument; SP_USER_PIC further
     * down holds the icon URL instead.
     */
    public static final String SP_URL_USER_PIC = "SP_URL_USERPIC";
    public static final String BLANK = "blank";
    public static final String IN_WEB = "inweb";// 内部网站
    public static final String OUT_WEB = "outweb";// 外部网站
    public static final String NATIVE = "native";// app本地功能
    //是否开启语音
    public static final String R_VOICE_ON_OFF = "r_voice_on_off";
    public final static String CHAT_GROUP_INFO_PATH = "/chatgroup/info";// 获取聊天群信息
    public final static String GROUP_MSG_LIST_PATH = "/groupmsg/list";// 获取群聊信息列表
    public final static String GROUP_MSG_SEND_PATH = "/groupmsg/send";// 发送群聊信息
    public final static String CHAT_GROUP_AMOUNT_PATH = "/chatgroup/amount";// 群红包剩余金额
    public final static String RED_CHAT_REWARD_PATH = "/redchat/reward";// 领取红包
    public final static String OP_TIME = "OPTIME";
    public final static String FAMILY = "family";
    public final static String CITY = "city";
    public final static String SYS_MSG = "sysmsg";
    public final static String GAME = "game";
    public final static String GROUP_FAMILY_TPL_VN = "group_family_tpl_vn";
    public final static String GROUP_CITY_CTX = "group_city_ctx";
    public final static String GROUP_SYSTEM_CTX = "group_system_ctx";
    public final static String GROUP_FAMILY_REWARD_VIDEO = "group_family_rewardvideo";
    public final static String GROUP_CITY_REWARD_VIDEO = "group_city_rewardvideo";
    public final static String IMG = "img";
    public final static String TEXT = "text";
    public final static String RED_PKG = "redpkg";
    public final static String WITHDRAW = "withdraw";
    public final static String ACCOUNT = "account";
    public final static String FAILURE = "failure";
    public final static String POPULARITY_INFO_PATH = "/popularity/info";
    public final static String POPULARITY_TOP_LIST_PATH = "/popularity/toplist";
    /**
     * Unlike the paths above, these four are not final, so any code can reassign them at run time.
     */
    public static String WITHDRAW_VIEW_PATH = "/withdraw/view";// 提现信息
    public static String WITHDRAW_DETAIL_PATH = "/withdraw/detail";// 提现信息
    public static String PIGGY_INFO_PATH = "/piggy/info";// 小猪基本信息
    public static String PIGGY_PROFIT_PATH = "/piggy/profit";// 收益
    /**
     * These session values are written together by AppSession.saveUserSession, as is sessionExtra
     * further down. They are plain statics, so they last only as long as the process and nothing
     * here persists them.
     */
    public static String userToken;
    public static String userSecret;
    public static int accountType;
    public static String userName;
    public static String cityName;
    public static String familyName;
    public static String systemName;
    public static String channelName;
    public static String appChannelInfo;
    public static final String SP_USER_PIC = "SP_USER_PIC";
    public final static String R_PIGGY_V = "r_piggy_v";
    public static String sessionExtra;

    public final static String REGISTER_TIME = "registerTime";
    public final static String USER_ID = "userId";
    public final static String APP_CODE = "appCode";
    public final static String REQUEST_TIME = "requestTime";
    public final static String SECRET = "secret";
    public final static String SYSNAME = "SYSNAME";
    public final static String TOKEN = "TOKEN";

    public final static String VN = "VN";//verison name 版本名
    public final static String VC = "VC";//verison code 版本code
    public final static String CHANNEL = "CHANNEL";//渠道

}
