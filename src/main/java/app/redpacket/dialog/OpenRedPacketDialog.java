/*
 * Shows a centred white dialog with the avatar and name of the GroupMsgFamily passed in, and hands
 * taps on the open area to the caller's OpenClickListener. The constructor stores context, info
 * and listener before initViews runs, because initViews reads all three. Avatar loading goes
 * through Glide into a RoundCornerImageView.
 */
package app.redpacket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.data.groupmsg.GroupMsgFamily;
import app.redpacket.ResourceIds;

import com.bumptech.glide.Glide;
import com.jalredex.redpacketgrouplibrary.views.RoundCornerImageView;

public class OpenRedPacketDialog extends Dialog {

    public Context context;
    public GroupMsgFamily userInfo;
    public OpenClickListener listener;

    /**
     * Touches outside the dialog don't close it, but the back key still can, since setCancelable
     * is not changed.
     */
    public OpenRedPacketDialog(@NonNull Context context, GroupMsgFamily info, OpenClickListener openClickListener) {
        super(context, ResourceIds.StyleRes.dialog_custom_white);
        setContentView(ResourceIds.LayoutRes.red_dialog_open_redpk_layout);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.userInfo = info;
        this.listener = openClickListener;
        centerWindow();
        initViews();
    }

    private void initViews() {
        LinearLayout openLayout = findViewById(ResourceIds.IdRes.red_ll_open_redpk);
        RoundCornerImageView userIcon = findViewById(ResourceIds.IdRes.red_img_open_head);
        TextView userName = findViewById(ResourceIds.IdRes.red_tv_open_name);

        String iconStr = userInfo.getUser_image();
        String nameStr = userInfo.getUser_name();
        // An empty or null name leaves the layout's own text in the name view.
        if (!TextUtils.isEmpty(nameStr)) {
            userName.setText(nameStr);
        }
        Glide.with(context).load(iconStr).into(userIcon);

        // The dialog does not dismiss itself here; closing after a tap is left to the listener.
        openLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }


    /**
     * 居中显示弹窗
     */
    private void centerWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Callback that receives the tapped open area; it is the dialog's only way of reporting a tap.
     */
    public interface OpenClickListener {
        void onClick(View view);
    }
}
