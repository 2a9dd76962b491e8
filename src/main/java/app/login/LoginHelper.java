/*
 * Persists a successful token login to shared preferences through the application singleton. It
 * stores the token, user name, picture, code and id under fixed keys, then sets the login flag to
 * 1 after the user fields have been written.
 */
package app.login;

import app.util.SharedPrefs;

import com.jalredex.youmi.base.MyApplication;
import com.jalredex.youmi.net_ym.responses.TokenLoginYMResponse;

public class LoginHelper {
    //登录成功后执行的操作
    public static void saveLoginInfo(TokenLoginYMResponse response) {
        SharedPrefs.putString(MyApplication.getSingleton(), "SP_USER_TOKEN", response.getToken());
        SharedPrefs.putString(MyApplication.getSingleton(), "SP_USER_NAME", response.getUsername());
        SharedPrefs.putString(MyApplication.getSingleton(), "SP_USER_PIC", response.getUserpic());
        SharedPrefs.putString(MyApplication.getSingleton(), "SP_USER_CODE", response.getUsercode());
        SharedPrefs.putString(MyApplication.getSingleton(), "SP_USER_ID", response.getUserid());
        SharedPrefs.putInt(MyApplication.getSingleton(), "SP_USER_IS_LOGIN", 1);
    }


}
