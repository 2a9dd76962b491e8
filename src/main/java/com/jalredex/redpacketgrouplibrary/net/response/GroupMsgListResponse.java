/*
 * The server's answer for the group message list; RedPacketGroupFragment uses list only when
 * ret_code is 1 and list is not null.
 */
package com.jalredex.redpacketgrouplibrary.net.response;

import java.util.List;

/**
 * 群聊消息列表
 */
public class GroupMsgListResponse {
    private int ret_code;
    private List<GroupMessageFamilyInfo> list;

    public int getRet_code() {
        return ret_code;
    }

    public List<GroupMessageFamilyInfo> getList() {
        return list;
    }
}
