/*
 * The server's answer for one ranking page, parsed by Gson; list holds that page's rows, and if a
 * key is missing, total stays 0 and popular and list stay null.
 */
package com.jalredex.redpacketgrouplibrary.net.response;

import java.util.List;

/**
 * 人气榜：total 为总页数，popular 为自己的一项
 */
public class RankListResponse {
    private int ret_code;
    private int total;
    private RankItemBean popular;
    private List<RankItemBean> list;

    public int getRet_code() {
        return ret_code;
    }

    public int getTotal() {
        return total;
    }

    public RankItemBean getPopular() {
        return popular;
    }

    public List<RankItemBean> getList() {
        return list;
    }
}
