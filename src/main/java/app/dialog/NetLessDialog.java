/*
 * Presents a bottom-anchored, screen-wide message sheet with the background dimmed to 60 percent,
 * which neither back nor an outside touch can close. The close button runs the caller's listener.
 * The three constructors share the same window setup and differ only in whether they store a
 * message and button text before initViews applies them. A null or empty text keeps the layout's
 * own wording.
 */
package app.dialog;

import app.util.DeviceUtils;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalredex.youmi.R;
import com.zenreren.jklib.utils.Tools;

public class NetLessDialog extends Dialog {
    public Context context;
    public String msg,btnText;
    public LinearLayout closeButton;
    public TextView msgText;
    public View.OnClickListener clickListener;

    /**
     * With no msg or btnText stored, both stay null and the layout's default texts show.
     */
    public NetLessDialog(@NonNull Context context, View.OnClickListener clickListener) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_net_less_ym);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is taken from DeviceUtils' screen width, so the sheet spans the screen.
        lp.width = DeviceUtils.getScreenWidth(getContext());
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.6f;
        window.setAttributes(lp);
        this.context = context;
        this.clickListener = clickListener;
        initViews();
    }
    // 方法重载
    public NetLessDialog(@NonNull Context context, String msg, View.OnClickListener clickListener) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_net_less_ym);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DeviceUtils.getScreenWidth(getContext());
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.6f;
        window.setAttributes(lp);
        this.context = context;
        this.msg = msg;
        this.clickListener = clickListener;
        initViews();
    }

    /**
     * Fields are assigned before initViews because it reads them. Calling initViews earlier would
     * leave the layout defaults showing.
     */
    public NetLessDialog(@NonNull Context context, String msg, String btnText, View.OnClickListener clickListener) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_net_less_ym);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DeviceUtils.getScreenWidth(getContext());
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.6f;
        window.setAttributes(lp);
        this.context = context;
        this.msg = msg;
        this.clickListener = clickListener;
        this.btnText = btnText;
        initViews();
    }

    private void initViews(){
        closeButton = findViewById(R.id.close_app_but);
        msgText = findViewById(R.id.tv_msg);
        TextView confirmText = findViewById(R.id.tv_btn_sure);

        // A null or empty msg keeps the layout text, and Tools.isEmpty below applies the same rule
        // to the button text.
        if(msg != null && !"".equals(msg)){
            msgText.setText(msg);
        }
        if(!Tools.isEmpty(btnText)){
            confirmText.setText(btnText);
        }
        // The listener is attached as given. The dialog does not dismiss itself on this tap, so
        // any closing is up to the listener.
        closeButton.setOnClickListener(clickListener);

    }


}
