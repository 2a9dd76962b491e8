/*
 * Holds one group message as Gson parses it from the server's JSON, with field names matching the
 * JSON keys; keys missing from the JSON leave strings null and is_self 0. RedPacketGroupFragment
 * converts each one into a stored GroupMsgFamily and uses item_id to skip messages it has already
 * stored.
 */
package com.jalredex.redpacketgrouplibrary.net.response;

/**
 * 群聊消息（文字、图片、红包）
 */
public class GroupMessageFamilyInfo {
    private String type;
    private int is_self;
    private String ctx_data;
    private String user_image;
    private String user_name;
    private String item_id;
    private String img;
    private String text;
    private String rp_title;
    private String rp_desc;
    private String userid;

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

    public String getImg() {
        return img;
    }

    public String getText() {
        return text;
    }

    public String getRp_title() {
        return rp_title;
    }

    public String getRp_desc() {
        return rp_desc;
    }

    public String getUserid() {
        return userid;
    }
}
