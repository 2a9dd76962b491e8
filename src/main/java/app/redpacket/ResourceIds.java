/*
 * Maps the resource ids used by the red packet group code onto the host app's R class, grouped by
 * resource kind in nested classes. Each constant copies the R value of the same name, so the group
 * code reads ids from here and a renamed host resource needs changing only in the matching line.
 */
package app.redpacket;

import com.jalredex.youmi.R;

/**
 * 红包群用到的资源，指向宿主 App 的 R
 */
public class ResourceIds {

    /**
     * Dialog themes; dialog_custom is the same style SharePosterDialog passes directly.
     */
    public static class StyleRes {
        public static final int dialog_custom = R.style.dialog_custom;
        public static final int dialog_custom_white = R.style.dialog_custom_white;
    }

    /**
     * Layouts; red_fragment_group and red_item_group_msg are inflated by RedPacketGroupFragment,
     * and red_item_pop_rank by PopRankListAdapter.
     */
    public static class LayoutRes {
        public static final int red_dialog_redpackageloading = R.layout.red_dialog_redpackageloading;
        public static final int red_dialog_open_redpk_layout = R.layout.red_dialog_open_redpk_layout;
        public static final int red_dialog_piggy_layout = R.layout.red_dialog_piggy_layout;
        public static final int red_dialog_popularity_rank_layout = R.layout.red_dialog_popularity_rank_layout;
        public static final int red_item_pop_rank = R.layout.red_item_pop_rank;
        public static final int red_fragment_group = R.layout.red_fragment_group;
        public static final int red_item_group_msg = R.layout.red_item_group_msg;
    }

    /**
     * View ids looked up inside those layouts; each must exist in the layout it is searched in,
     * because findViewById returns null otherwise.
     */
    public static class IdRes {
        public static final int red_ll_loading = R.id.red_ll_loading;
        public static final int red_tv_achievementName = R.id.red_tv_achievementName;
        public static final int red_ll_open_redpk = R.id.red_ll_open_redpk;
        public static final int red_img_open_head = R.id.red_img_open_head;
        public static final int red_tv_open_name = R.id.red_tv_open_name;
        public static final int red_tv_profit_num = R.id.red_tv_profit_num;
        public static final int red_tv_count_down = R.id.red_tv_count_down;
        public static final int red_tv_status = R.id.red_tv_status;
        public static final int red_rc_rank_list = R.id.red_rc_rank_list;
        public static final int red_tv_my_rank = R.id.red_tv_my_rank;
        public static final int red_img_my_icon = R.id.red_img_my_icon;
        public static final int red_tv_my_name = R.id.red_tv_my_name;
        public static final int red_tv_my_pop = R.id.red_tv_my_pop;
        public static final int red_tv_pre_page = R.id.red_tv_pre_page;
        public static final int red_tv_page_num = R.id.red_tv_page_num;
        public static final int red_tv_next_page = R.id.red_tv_next_page;
        public static final int red_img_close = R.id.red_img_close;
        public static final int red_tv_rank_name = R.id.red_tv_rank_name;
        public static final int red_tv_rank_pop = R.id.red_tv_rank_pop;
        public static final int red_tv_piggy = R.id.red_tv_piggy;
        public static final int red_tv_rank = R.id.red_tv_rank;
        public static final int red_rc_group_msg = R.id.red_rc_group_msg;
        public static final int red_tv_msg_name = R.id.red_tv_msg_name;
        public static final int red_tv_msg_content = R.id.red_tv_msg_content;
    }

    /**
     * Animation resources, referenced the same way as the layouts.
     */
    public static class AnimResIds {
        public static final int red_chat_popup_in = R.anim.red_chat_popup_in;
        public static final int red_chat_popup_out = R.anim.red_chat_popup_out;
        public static final int red_chat_popup_right_out = R.anim.red_chat_popup_right_out;
    }

    /**
     * The icon RedPacketGroupFragment draws to the left of a red packet message's text.
     */
    public static class DrawableResIds {
        public static final int red_icon_red_pk_left = R.drawable.red_icon_red_pk_left;
    }
}
