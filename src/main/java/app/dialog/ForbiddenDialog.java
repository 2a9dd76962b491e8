/*
 * Shows a blocking message that the device has been banned, reusing the version-check layout with
 * its download hint and update content hidden. Cancel, outside touches and the back key are all
 * disabled, so the exit button is the only way to close it. Non-empty content replaces the default
 * ban text.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalredex.youmi.R;
import com.zenreren.jklib.utils.Tools;

public class ForbiddenDialog extends Dialog {

    public final Activity activity;
    public String tag = "CheckVersionDialog";
    public TextView exitButton;

    public ForbiddenDialog(@NonNull Activity activity, String content) {
        super(activity, R.style.dialog_custom);
        setContentView(R.layout.dialog_check_version_ym);
        this.activity = activity;
        //不能取消弹窗，并屏蔽返回键
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            // Returning true consumes every back key event, both down and up. Other keys return
            // false and are handled normally.
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        setupWindow();
        showForbiddenMessage(content);
    }

    /**
     * setup Window
     */
    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            windowLayoutParams.gravity = Gravity.CENTER;
            window.setAttributes(windowLayoutParams);
            // A transparent window background leaves only the layout's own drawn background
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void showForbiddenMessage(String content) {
        TextView tips = findViewById(R.id.tv_tips);
        TextView tvTipsDownload = findViewById(R.id.tv_tips_download);
        TextView contentText = findViewById(R.id.tv_update_content);
        LinearLayout llTopBg = findViewById(R.id.ll_top_bg);

        llTopBg.setBackgroundResource(R.drawable.bg_tip_top_ym);
        contentText.setVisibility(View.GONE);
        tvTipsDownload.setVisibility(View.GONE);
        // Tools.isEmpty picks the text: null or empty content falls back to the built-in ban
        // message.
        if (!Tools.isEmpty(content)) {
            tips.setText(content);
        } else {
            tips.setText("由于您的非法操作，该设备已被禁用");
        }
        // The update layout's button is relabeled as exit. Its click only dismisses this dialog
        // and does not finish the activity.
        exitButton = findViewById(R.id.btn_update_now);
        exitButton.setText("退出APP");
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }
}
