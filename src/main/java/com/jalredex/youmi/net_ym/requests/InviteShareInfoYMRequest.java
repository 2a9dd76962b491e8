package com.jalredex.youmi.net_ym.requests;

/**
 * 邀请分享信息请求
 */
public class InviteShareInfoYMRequest {
}
