/*
 * Shows a centered loading view that neither the back key nor an outside touch can close, so it
 * stays until code dismisses it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.jalredex.youmi.R;

public class LoadingDialog extends Dialog {

    /**
     * Public so callers can reach the loading layout after construction.
     */
    public LinearLayout loadingLayout;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_redpackageloading_ym);
        initViews();
    }

    private void initViews(){
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        loadingLayout = findViewById(R.id.ll_loading);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
    }

}
