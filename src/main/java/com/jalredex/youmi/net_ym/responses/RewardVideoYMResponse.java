/*
 * Reward video response: a string return code and a data block with a sign, the profit and two ad
 * video entries, each of which holds only a pid.
 */
package com.jalredex.youmi.net_ym.responses;

/**
 * 激励视频返回
 */
public class RewardVideoYMResponse {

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
         * sign is a String, and RewardVideoDoubleYMRequest has a String sign field with the same
         * name.
         */
        private String sign;
        private int profit;
        private AdvvideoYMBean advvideo;
        /**
         * Uses the same AdvvideoYMBean type as advvideo and is null when the key is absent.
         */
        private AdvvideoYMBean bottomadvvideo;

        public AdvvideoYMBean getAdvvideo() {
            return advvideo;
        }

        public AdvvideoYMBean getBottomadvvideo() {
            return bottomadvvideo;
        }

        public int getProfit() {
            return profit;
        }

        public String getSign() {
            return sign;
        }

        public static class AdvvideoYMBean {

            private int pid;

            public int getPid() {
                return pid;
            }
        }
    }
}
