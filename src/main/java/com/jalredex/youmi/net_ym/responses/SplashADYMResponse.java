/*
 * Splash ad response: a string return code, then data, then adv, whose only field is sdktype.
 */
package com.jalredex.youmi.net_ym.responses;

/**
 * 开屏广告返回
 */
public class SplashADYMResponse {

    private String ret_code;
    private DataYMBean data;

    public DataYMBean getData() {
        return data;
    }

    public String getRet_code() {
        return ret_code;
    }

    public static class DataYMBean {

        /**
         * Each level is null when its key is missing, so reading sdktype passes through two
         * nullable steps.
         */
        private AdvYMBean adv;

        public AdvYMBean getAdv() {
            return adv;
        }

        public static class AdvYMBean {

            private String sdktype;

            public String getSdktype() {
                return sdktype;
            }
        }
    }
}
