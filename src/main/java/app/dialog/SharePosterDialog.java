/*
 * Shows a bottom-sheet dialog with two share buttons, each of which closes the dialog and then
 * calls one method of the PosterListener given to the constructor. All setup happens in the
 * constructor, so the dialog is ready to show as soon as it is built.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.util.DeviceUtils;

import com.jalredex.youmi.R;

/**
 * 勋章海报分享：底部弹窗，两个分享去处（朋友圈、微信好友），点击后关闭并交给 PosterListener
 */
public class SharePosterDialog extends Dialog {
    /**
     * Called once per button tap, after the dialog has been dismissed.
     */
    public final PosterListener listener;

    public SharePosterDialog(@NonNull Activity activity, PosterListener listener) {
        super(activity, R.style.dialog_custom);
        setContentView(R.layout.dialog_share_poster_ym);
        this.listener = listener;
        Window window = getWindow();
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width together with bottom gravity makes the dialog sit along the bottom
        // edge rather than centred.
        lp.width = DeviceUtils.getScreenWidth(activity);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        findViewById(R.id.tv_share_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs with the dialog already closed, so it
                // can open another screen or dialog.
                dismiss();
                SharePosterDialog.this.listener.onFirstShareClick();
            }
        });
        findViewById(R.id.tv_share_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SharePosterDialog.this.listener.onSecondShareClick();
            }
        });
    }

    public interface PosterListener {
        /** 朋友圈 */
        void onFirstShareClick();

        /** 微信好友 */
        void onSecondShareClick();
    }
}
