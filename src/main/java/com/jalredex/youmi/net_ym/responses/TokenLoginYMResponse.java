/*
 * Token login response with the token, user name, picture, user code and user id, all strings.
 * LoginYMActivity passes it to LoginHelper.saveLoginInfo.
 */
package com.jalredex.youmi.net_ym.responses;

/**
 * 登录返回
 */
public class TokenLoginYMResponse {

    private String token;
    private String username;
    private String userpic;
    private String usercode;
    private String userid;

    public String getToken() {
        return token;
    }

    public String getUsercode() {
        return usercode;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUserpic() {
        return userpic;
    }
}
