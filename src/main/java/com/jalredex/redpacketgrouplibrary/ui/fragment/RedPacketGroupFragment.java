/*
 * Shows the red packet group chat: messages come from the local RedPacketDao, are refreshed from
 * the server, and red packet messages can be opened in a dialog. onCreateView first shows the
 * stored rows and then requests the server list; new messages are stored through saveNewMessages,
 * and showMessages rebuilds the list on every change. The pages field decides how many DAO pages
 * showMessages reads, and scrolling up at the top raises it by one. Taps on a name go to the
 * OnUserClickListener, and the piggy and ranking buttons open their dialogs.
 */
package com.jalredex.redpacketgrouplibrary.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.groupmsg.GroupMsgFamily;
import app.redpacket.AppConstants;
import app.redpacket.ResourceIds;
import app.redpacket.db.RedPacketDao;
import app.redpacket.dialog.OpenRedPacketDialog;
import app.redpacket.dialog.PiggyDialog;
import app.redpacket.dialog.PopularityRankDialog;
import app.redpacket.util.SignUtil;

import com.google.gson.Gson;
import com.jalredex.redpacketgrouplibrary.net.RNetRequestUtil;
import com.jalredex.redpacketgrouplibrary.net.request.NoParamRequest;
import com.jalredex.redpacketgrouplibrary.net.response.GroupMessageFamilyInfo;
import com.jalredex.redpacketgrouplibrary.net.response.GroupMsgListResponse;

import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 红包群
 */
public class RedPacketGroupFragment extends Fragment {
    public static final String TAG = "RedPacketGroupFragment";
    /** RedPacketDao pages by 15 rows. */
    public static final int PAGE_SIZE = 15;

    /** Called with the id of the user tapped in the group. */
    public interface OnUserClickListener {
        void onUserClick(Activity activity, String userId);
    }

    /**
     * Null after the no-argument constructor; name taps then do nothing.
     */
    private final OnUserClickListener onUserClickListener;
    private final MessageAdapter adapter = new MessageAdapter();
    private RecyclerView messageList;
    /**
     * Kept in a field so the open callback can dismiss the same dialog it was created with.
     */
    private OpenRedPacketDialog openDialog;
    /** How many DAO pages are shown; scrolling to the top shows one more. */
    private int pages = 1;

    public RedPacketGroupFragment(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    /** For the FragmentManager, which makes the fragment anew when the activity is recreated; it has no callback. */
    public RedPacketGroupFragment() {
        this(null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.LayoutRes.red_fragment_group, container, false);
        messageList = view.findViewById(ResourceIds.IdRes.red_rc_group_msg);
        messageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageList.setAdapter(adapter);
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Loads one more page only when the user scrolls upward to the very top and every
                // shown page was full. Example: pages 1 showing 15 rows becomes pages 2; if page 2
                // holds 7 rows the count is 22, not 30, so further scrolls load nothing.
                if (dy < 0 && !recyclerView.canScrollVertically(-1) && adapter.getItemCount() == pages * PAGE_SIZE) {
                    pages++;
                    showMessages();
                }
            }
        });
        view.findViewById(ResourceIds.IdRes.red_tv_piggy).setOnClickListener(v -> new PiggyDialog(getActivity()).show());
        view.findViewById(ResourceIds.IdRes.red_tv_rank).setOnClickListener(v -> new PopularityRankDialog(getActivity()).show());

        // What was stored before shows at once, also without a network; the server's list follows.
        showMessages();
        requestMessages();
        return view;
    }

    /** Shows the stored messages of the shown pages, oldest first, and marks them read. */
    private void showMessages() {
        List<GroupMsgFamily> shown = new ArrayList<>();
        // Stops at the first empty or null page, so pages beyond the stored data add nothing.
        for (int page = 1; page <= pages; page++) {
            List<GroupMsgFamily> rows = RedPacketDao.getInstance().queryGroupMessagesPage(AppConstants.FAMILY, page);
            if (rows == null || rows.isEmpty()) {
                break;
            }
            // Each later page is inserted before the rows gathered so far, so page 1 ends up at
            // the bottom with page 2 above it.
            shown.addAll(0, rows);
        }
        if (shown.isEmpty()) {
            // With nothing stored, the adapter keeps whatever it showed before.
            return;
        }
        // Only the first fill jumps to the last row; later refreshes, such as after loading an
        // older page or opening a packet, keep the user's scroll position.
        boolean first = adapter.getItemCount() == 0;
        adapter.setData(shown);
        if (first) {
            messageList.scrollToPosition(shown.size() - 1);
        }
        // Runs on every showMessages call, so messages count as read once they have been shown.
        RedPacketDao.getInstance().markGroupMessagesRead(AppConstants.FAMILY);
    }

    private void requestMessages() {
        NoParamRequest request = new NoParamRequest();
        RequestParams params = new RequestParams(AppConstants.sessionExtra + AppConstants.GROUP_MSG_LIST_PATH);
        // The signature is computed over the same request object that the next lines serialize as
        // the body.
        params.addHeader("sppid", SignUtil.signRequest(request, null));
        params.setBodyContentType("application/json");
        params.setBodyContent(new Gson().toJson(request));
        // Passing the activity lets RNetRequestUtil drop the answer once the activity is
        // finishing.
        RNetRequestUtil.getInstance().post(getActivity(), params, new RNetRequestUtil.NetResponseListener() {
            @Override
            public void onSuccess(String results) {
                GroupMsgListResponse response = new Gson().fromJson(results, GroupMsgListResponse.class);
                // Only ret_code 1 with a list counts as success; any other answer leaves the
                // stored messages and the view unchanged.
                if (response != null && response.getRet_code() == 1 && response.getList() != null) {
                    saveNewMessages(response.getList());
                    showMessages();
                }
            }

            @Override
            public void onFailed(Throwable ex, boolean isOnCallback) {
                // Failures are only logged, and the stored messages stay on screen.
                Log.e(TAG, "GROUP_MSG_LIST_ERROR=" + ex);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** Stores the messages whose item_id is not stored yet, so their read and open flags stay. */
    private void saveNewMessages(List<GroupMessageFamilyInfo> list) {
        // Holds the item_ids already stored; the same set also catches an item_id repeated within
        // one response, since add returns false the second time. Example: stored {a, b} and
        // response [b, c, c] save only one c.
        Set<String> stored = new HashSet<>();
        List<GroupMsgFamily> old = RedPacketDao.getInstance().queryGroupMessages(AppConstants.FAMILY);
        if (old != null) {
            for (GroupMsgFamily msg : old) {
                stored.add(msg.getItem_id());
            }
        }
        List<GroupMsgFamily> fresh = new ArrayList<>();
        for (GroupMessageFamilyInfo info : list) {
            if (stored.add(info.getItem_id())) {
                fresh.add(GroupMsgFamily.convertToGroupMsgFamily(info, AppConstants.FAMILY));
            }
        }
        // Called even when fresh is empty.
        RedPacketDao.getInstance().saveGroupMessages(fresh);
    }

    private void openRedPacket(final GroupMsgFamily msg) {
        openDialog = new OpenRedPacketDialog(getActivity(), msg, v -> {
            // Marks the message opened in the DAO by its row id before rebuilding, so the rebuilt
            // row shows "已打开" and has no click listener.
            RedPacketDao.getInstance().updateMessageOpen(msg.getId(), 1);
            openDialog.dismiss();
            showMessages();
        });
        openDialog.show();
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        private final List<GroupMsgFamily> data = new ArrayList<>();

        void setData(List<GroupMsgFamily> list) {
            data.clear();
            data.addAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutRes.red_item_group_msg, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            final GroupMsgFamily msg = data.get(position);
            holder.name.setText(msg.getUser_name());
            // The listener is set on every bind because holders are reused for other messages.
            holder.name.setOnClickListener(v -> {
                if (onUserClickListener != null) {
                    onUserClickListener.onUserClick(getActivity(), msg.getUserid());
                }
            });
            if (AppConstants.RED_PKG.equals(msg.getType())) {
                holder.content.setText(msg.getRp_title() + "\n" + (msg.getIs_open() == 1 ? "已打开" : msg.getRp_desc()));
                holder.content.setCompoundDrawablesWithIntrinsicBounds(ResourceIds.DrawableResIds.red_icon_red_pk_left, 0, 0, 0);
                // An opened red packet gets a null listener, so it cannot be opened twice from
                // this list.
                holder.content.setOnClickListener(msg.getIs_open() == 1 ? null : v -> openRedPacket(msg));
            } else {
                holder.content.setText(msg.getText());
                // Clears the icon and listener that a recycled holder may still carry from a red
                // packet row.
                holder.content.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.content.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    private static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView name, content;

        MessageHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(ResourceIds.IdRes.red_tv_msg_name);
            content = itemView.findViewById(ResourceIds.IdRes.red_tv_msg_content);
        }
    }
}
