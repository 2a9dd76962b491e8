/*
 * Saves a logged-in user's session. Most values go into the static fields of AppConstants. The two
 * picture URLs and the voice switch are written to preferences through PrefsHelper, with the
 * activity as context.
 */
package app.redpacket;

import android.app.Activity;

import app.redpacket.util.PrefsHelper;

public class AppSession {
    public static void saveUserSession(Activity activity, String qCodeToken, String secret,
                                       int AccountType, String username, String city, String family,
                                       String system, String channel, String appChannelInfo, String picUrl,String iconPicUrl,String sessionExtra) {
        AppConstants.userToken = qCodeToken;
        AppConstants.userSecret = secret;
        AppConstants.accountType = AccountType;
        AppConstants.userName = username;
        AppConstants.cityName = city;
        AppConstants.familyName = family;
        AppConstants.systemName = system;
        AppConstants.channelName = channel;
        AppConstants.appChannelInfo = appChannelInfo;
        // The picture URLs are the only session values handed to PrefsHelper; everything else is
        // kept in memory only.
        PrefsHelper.putString(activity, AppConstants.SP_URL_USER_PIC, picUrl);
        PrefsHelper.putString(activity, AppConstants.SP_USER_PIC, iconPicUrl);
        AppConstants.sessionExtra = sessionExtra;
    }

    /**
     * 是否开启语音
     */
    public static void saveVoiceOnOff(Activity activity, boolean val) {
        PrefsHelper.putBoolean(activity, AppConstants.R_VOICE_ON_OFF, val);
    }

}
