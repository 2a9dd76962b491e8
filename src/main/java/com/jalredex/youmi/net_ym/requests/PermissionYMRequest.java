/*
 * Permission report request: the common parameters plus the permission names and a string saying
 * where the request happened.
 */
package com.jalredex.youmi.net_ym.requests;

/**
 * 权限申请请求
 */
public class PermissionYMRequest extends BaseRequest {

    private String[] permissionName;
    private String permissionPlace;

    public void setPermissionName(String[] permissionName) {
        this.permissionName = permissionName;
    }

    public void setPermissionPlace(String permissionPlace) {
        this.permissionPlace = permissionPlace;
    }
}
