/*
 * Rank page request; Gson serializes the private pageno field directly, so the field needs no
 * getter.
 */
package com.jalredex.redpacketgrouplibrary.net.request;

/**
 * 人气榜请求，pageno 从 1 开始
 */
public class PopRankRequest extends RBaseRequest {
    private int pageno;

    public void setPageno(int pageno) {
        this.pageno = pageno;
    }
}
