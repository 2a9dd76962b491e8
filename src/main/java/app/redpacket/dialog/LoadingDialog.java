/*
 * Shows a centred dialog that the user cannot cancel, with its title set to "加载中..."
 * ("Loading..."). The constructor inflates the layout before setupWindow looks views up, because
 * findViewById only finds views once the content is set.
 */
package app.redpacket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.redpacket.ResourceIds;

public class LoadingDialog extends Dialog {

    /**
     * Public handle to the loading container, assigned in setupWindow.
     */
    public LinearLayout loadingLayout;

    public LoadingDialog(@NonNull Context context) {
        super(context, ResourceIds.StyleRes.dialog_custom);
        setContentView(ResourceIds.LayoutRes.red_dialog_redpackageloading);
        setupWindow();
    }


    private void setupWindow() {

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        loadingLayout = findViewById(ResourceIds.IdRes.red_ll_loading);
        TextView achievementName = findViewById(ResourceIds.IdRes.red_tv_achievementName);
        achievementName.setText("加载中...");

        getWindow().setGravity(Gravity.CENTER);  // Diaog 居中显示
    }
}
