package com.jalredex.redpacketgrouplibrary.ui.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * 红包群
 */
public class RedPacketGroupFragment extends Fragment {

    /** Called with the id of the user tapped in the group. */
    public interface OnUserClickListener {
        void onUserClick(Activity activity, String userId);
    }

    private final OnUserClickListener onUserClickListener;

    public RedPacketGroupFragment(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }
}
