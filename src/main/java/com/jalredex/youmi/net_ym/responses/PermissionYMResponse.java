/*
 * Response to a permission report, holding isshow as a string rather than a boolean.
 */
package com.jalredex.youmi.net_ym.responses;

/**
 * 权限申请返回
 */
public class PermissionYMResponse {

    private String isshow;

    public String getIsshow() {
        return isshow;
    }
}
