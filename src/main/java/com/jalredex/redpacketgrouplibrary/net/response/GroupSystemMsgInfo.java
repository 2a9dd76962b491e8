/*
 * Holds one system message as Gson parses it from the server's JSON, with fields named after the
 * JSON keys. It has the same sender fields as GroupMessageFamilyInfo and adds title, message,
 * icon, money and desc; money is kept as a String exactly as sent. Keys missing from the JSON
 * leave strings null and is_self 0.
 */
package com.jalredex.redpacketgrouplibrary.net.response;

/**
 * 系统消息（提现、账户等）
 */
public class GroupSystemMsgInfo {
    private String type;
    private int is_self;
    private String ctx_data;
    private String user_image;
    private String user_name;
    private String item_id;
    private String userid;
    private String title;
    private String message;
    private String icon;
    private String money;
    private String desc;

    public String getType() {
        return type;
    }

    public int getIs_self() {
        return is_self;
    }

    public String getCtx_data() {
        return ctx_data;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getUserid() {
        return userid;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getIcon() {
        return icon;
    }

    public String getMoney() {
        return money;
    }

    public String getDesc() {
        return desc;
    }
}
