package app.util;

/**
 * 应用常量配置类
 */
public class AppConstants {
    
    // 广告配置
    public static final String SPLASH_POSITION = "splash";
    public static final String LAUNCH_POSITION = "launch";
    public static final String KS_VIDEO_AD = "ks_video";
    public static final String HOMEPAGE_NATIVE_AD = "homepage_native";
    public static final String HOMEPAGE_INTERACTION_AD = "homepage_rewardfor_interaction";
    public static final String REDPACKETS_NATIVE_AD = "redpackets_native";
    public static final String POP_NATIVE_AD = "pop_native";
    public static final String HOMEPAGE_REDPACKETS_REWARD_AD = "homepage_redpackets_rewardvideo";
    public static final String HOMEPAGE_WALK_REWARD_AD = "homepage_walk_rewardvideo";
    public static final String TASKCENTER_BIGWHEEL_REWARD_AD = "taskcenter_bigwheel_rewardvideo";
    public static final String TASKCENTER_VIDEO_REWARD_AD = "taskcenter_videotask_rewardvideo";
    public static final String USER_NATIVE_AD = "user_native";
    public static final String USER_NATIVE_MIX_AD = "user_native_mix";
    public static final String REDPACKETS_NATIVE_MIX_AD = "redpackets_native_mix";
    public static final String POP_NATIVE_MIX_AD = "pop_native_mix";
    public static final String HOMEPAGE_NATIVE_MIX_AD = "homepage_native_mix";

    // SDK类型常量
    public static final String PANGLE_SDK = "pangle";
    public static final String BAIDU_SDK = "baidu";
    public static final String TENCENT_SDK = "tencent";
    public static final String KUAISHOU_SDK = "kuaishou";

    // SDK ID常量
    public static final int SDK_ID_PANGLE = 1;
    public static final int SDK_ID_BAIDU = 2;
    public static final int SDK_ID_TENCENT = 3;
    public static final int SDK_ID_KUAISHOU = 4;

    // 广告模式常量
    public static final int AD_MODE_ON = 1;
    public static final int AD_MODE_OFF = 0;
    public static final int AD_MODE_OTHER = 3;
    
    // 状态码常量
    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;
    
    // SharedPreferences Keys
    public static final String TOKEN_KEY = "TOKEN";
    public static final String USER_TOKEN_KEY = "SP_USER_TOKEN";
    public static final String REPORT_IS_ACTIVE = "SP_REPORT_IS_ACTIVE";
    public static final String USER_ID_KEY = "SP_USER_ID";
    public static final String UUID = "SP_UUID";
    public static final String MSA_OAID_KEY = "SP_MSA_OAID";
    public static final String SHUMENG_ID_KEY = "SP_SHUMENG_ID";
    public static final String USER_NAME_KEY = "SP_USER_NAME";
    public static final String USER_PIC_KEY = "SP_USER_PIC";
    public static final String USER_CODE_KEY = "SP_USER_CODE";
    public static final String USER_IS_LOGIN_KEY = "SP_USER_IS_LOGIN";
    public static final String USER_BIND_WX_KEY = "SP_USER_BIND_WX";
    public static final String USER_BIND_PHONE_KEY = "SP_USER_BIND_PHONE";
    public static final String VERSION_NAME_KEY = "VN";
    public static final String VERSION_CODE_KEY = "VC";
    public static final String IS_ANALYZE_KEY = "SP_IS_ANALYZE";
    public static final String AGREEMENT_URL_KEY = "SP_URL_AGREEMENT";
    public static final String PRIVACY_URL_KEY = "SP_URL_PRIVACY";
    public static final String OFF_PROTOCOL_URL_KEY = "SP_URL_OFFPROTOCOL";
    public static final String USER_PIC_URL_KEY = "SP_URL_USERPIC";
    public static final String ZZ_URL_KEY = "SP_URL_ZZ";
    public static final String RE_REPORT_KEY = "SP_RE_REPORT";
    public static final String WALK_LEFT_TOP_KEY = "SP_WALK_LEFTTOP";
    public static final String WALK_RIGHT_TOP_KEY = "SP_WALK_RIGHTTOP";
    public static final String WALK_LEFT_BOTTOM_KEY = "SP_WALK_LEFTBOTTOM";
    public static final String WALK_RIGHT_BOTTOM_KEY = "SP_WALK_RIGHTBOTTOM";
    public static final String IS_SHOW_REDCHAT_KEY = "SP_IS_SHOW_REDCHAT";
    public static final String BIND_WX_SCOPE = "SP_BIND_WX_SCOPE";
    public static final String RELEVANCE_WX_GZH_KEY = "SP_RELEVANCE_WX_GZH";
    public static final String CHANNEL_KEY = "CHANNEL";
    public static final String LOGIN_KEY = "login";
    public static final String TOAST_KEY = "toast";
    public static final String RESTART_KEY = "restart";
    public static final String QUICK_LOGIN = "quick";
    public static final String SYS_NAME = "SYSNAME";
    public static final String USER_AT_FOREGROUND = "sp_user_at_foreground";
    public static final String OP_TIME = "OPTIME";
    public static final String SPORT_STEPS_COUNT = "SP_SPORT_STEPS_COUNT";
    public static final String BAN_STATE = "fenghao";
    public static final String REGISTER_TIME = "SP_REGISTERTIME";
    public static final String AES_KEY = "SP_AES_KEY";
    public static final String EQUIPMENT_ID = "SP_EQUIPMENTID";
    public static final String MINE_DIALOG_VALUE = "mine_dialog_value";
    public static final String HAVE_SHOWN_PRIVACY_DIALOG = "SP_HAVE_SHOW_PRIVACY_DIALOG";
    public static final String APP_INTERFACE_DOMAIN = "sp_app_interface_domain";
    public static final String APP_BUSINESS_DOMAIN = "sp_app_business_domain";
    public static final String APP_STATIC_DOMAIN = "sp_app_static_final_domain";
    public static final String VOICE_ON_OFF = "voice_on_off";
    // 请求参数名称
    public static final String REQUEST_TIME_PARAM = "requestTime";
    public static final String USER_ID_PARAM = "userId";
    public static final String VERSION_CODE_PARAM = "vc";
    public static final String VERSION_NAME_PARAM = "vn";
    public static final String ANDROID_ID_PARAM = "androidId";
    public static final String OAID_PARAM = "oaid";
    public static final String CHANNEL_PARAM = "channel";
    public static final String MODEL_PARAM = "model";
    public static final String BRAND_PARAM = "brand";
    public static final String AD_SDK_PARAM = "adSdk";
    public static final String REQUEST_ID_PARAM = "requestId";
    public static final String SECRET_PARAM = "secret";
    public static final String APP_CODE_PARAM = "appCode";
    public static final String DEVICE_VERSION_PARAM = "deVersion";
    public static final String REGISTER_TIME_PARAM = "registerTime";
    public static final String LEVEL_PARAM = "lv";
}
