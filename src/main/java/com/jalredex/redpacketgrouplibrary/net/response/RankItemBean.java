/*
 * One row of the popularity ranking as parsed by Gson; popular_value stays a String, and
 * PopRankListAdapter shows it as given.
 */
package com.jalredex.redpacketgrouplibrary.net.response;

/**
 * 人气榜一项
 */
public class RankItemBean {
    private String popular_value;
    private String user_image;
    private String user_name;

    public String getPopular_value() {
        return popular_value;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getUser_name() {
        return user_name;
    }
}
