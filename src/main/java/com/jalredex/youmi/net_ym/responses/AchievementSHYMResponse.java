/*
 * Response shape for the medal list: the outer types are empty holders, and MListBean carries each
 * medal's fields. Nothing here sets a field, so they are filled by whatever builds the object;
 * keys missing from the data leave 0 or null.
 */
package com.jalredex.youmi.net_ym.responses;

/**
 * 勋章列表返回
 */
public class AchievementSHYMResponse {

    public static class MedalSHListBean {

        public static class MListBean {

            /**
             * id, medaltype and medalname have the same names and types as the fields of
             * ExchangeAchievementSHYMRequest.
             */
            private int id;
            private int medaltype;
            private String medalname;
            private String comments;
            private String reward_text;
            /**
             * date is kept as text and is not parsed here.
             */
            private String date;
            private String activate_img_url;
            private String deactivate_img_url;
            /**
             * flagstatus and exchange_coin are ints that read 0 when absent, so 0 cannot be told
             * apart from a missing value.
             */
            private int flagstatus;
            private int exchange_coin;

            public String getActivate_img_url() {
                return activate_img_url;
            }

            public String getComments() {
                return comments;
            }

            public String getDate() {
                return date;
            }

            public String getDeactivate_img_url() {
                return deactivate_img_url;
            }

            public int getExchange_coin() {
                return exchange_coin;
            }

            public int getFlagstatus() {
                return flagstatus;
            }

            public int getId() {
                return id;
            }

            public String getMedalname() {
                return medalname;
            }

            public int getMedaltype() {
                return medaltype;
            }

            public String getReward_text() {
                return reward_text;
            }
        }
    }
}
