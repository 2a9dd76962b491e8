/*
 * A full-screen-width, centered, dimmed dialog with a cancel button and a confirm button. Cancel
 * only closes it. Confirm closes it and posts an empty message with what 300 to the Handler passed
 * in, so the caller's handler decides what confirming does.
 */
package app.dialog;

import app.util.DeviceUtils;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalredex.youmi.R;

public class WrittenOffDialog extends Dialog implements View.OnClickListener {

    public Context context;

    public TextView cancelButton;
    public TextView sureButton;
    public Handler handler;

    public WrittenOffDialog(@NonNull Context context, Handler handler) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_written_off_ym);
        this.handler = handler;
        // Tapping outside does not close the dialog, but the back key still cancels it; like the
        // cancel button, that sends no message.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width comes from DeviceUtils.getScreenWidth, so the dialog spans the full screen
        // width whatever the layout declares.
        attributes.width = DeviceUtils.getScreenWidth(getContext());
        attributes.gravity = Gravity.CENTER;
        attributes.dimAmount = 0.6f;
        window.setAttributes(attributes);
        setOnDismissListener(new OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
            }
        });

        this.context = context;
        bindViews();
    }

    /**
    初始化控件
     */
    private void bindViews() {
        // This runs after setContentView in the constructor; called earlier, findViewById would
        // return null and setting the listeners would throw.
        cancelButton = findViewById(R.id.written_cancle);
        sureButton = findViewById(R.id.written_sure);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.written_cancle :
                dismiss();
                break;
            case R.id.written_sure :
                dismiss();
                // The handler is never null-checked, so a dialog built with a null handler throws
                // here when confirm is tapped.
                handler.sendEmptyMessage(300);
                break;
                default:
                    break;
        }
    }
}
