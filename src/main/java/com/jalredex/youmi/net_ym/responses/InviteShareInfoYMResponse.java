/*
 * Response for invite sharing: a string return code plus a data block whose fields, including
 * positions, sizes and colours, all arrive as strings.
 */
package com.jalredex.youmi.net_ym.responses;

/**
 * 邀请分享信息返回
 */
public class InviteShareInfoYMResponse {

    /**
     * ret_code is a String here, while RewardYMResponse and RewardNewVideoYMResponse use int, so
     * compare it as text.
     */
    private String ret_code;
    private DataYMBean data;

    public DataYMBean getData() {
        return data;
    }

    public String getRet_code() {
        return ret_code;
    }

    /**
     * Three groups share one pattern: a value (eqcode, walk, usercode) with a position and a size,
     * plus a colour for walk and usercode. None of them are parsed here, so callers must convert
     * the strings themselves.
     */
    public static class DataYMBean {

        private String url;
        private String eqcode;
        private String qrcodePosition;
        private String qrcodeSize;
        private String walk;
        private String walkPosition;
        private String walkSize;
        private String walkColor;
        private String usercode;
        private String usercodePosition;
        private String usercodeSize;
        private String usercodeColor;

        public String getEqcode() {
            return eqcode;
        }

        public String getQrcodePosition() {
            return qrcodePosition;
        }

        public String getQrcodeSize() {
            return qrcodeSize;
        }

        public String getUrl() {
            return url;
        }

        public String getUsercode() {
            return usercode;
        }

        public String getUsercodeColor() {
            return usercodeColor;
        }

        public String getUsercodePosition() {
            return usercodePosition;
        }

        public String getUsercodeSize() {
            return usercodeSize;
        }

        public String getWalk() {
            return walk;
        }

        public String getWalkColor() {
            return walkColor;
        }

        public String getWalkPosition() {
            return walkPosition;
        }

        public String getWalkSize() {
            return walkSize;
        }
    }
}
