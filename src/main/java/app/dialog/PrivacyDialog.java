/*
 * Loads a privacy page into an embedded WebView, shows itself only once that page finishes
 * loading, and then asks the user to tick a consent box before agreeing. The constructor sets the
 * layout and window, wires the views and starts the load, and onPageFinished calls show while the
 * activity is not finishing. A single onClick handles all six clickable views. The box or its
 * label toggles the agreed flag and icon, agree calls onAgree only when agreed is true, close
 * calls onClose, and the two links open stored URLs in a web screen.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.Navigator;
import app.util.SharedPrefs;
import app.util.DeviceUtils;

import com.jalredex.youmi.R;
import com.jalredex.youmi.base.MyApplication;
import com.jalredex.youmi.widgets.BaseYMWebView;

public class PrivacyDialog extends Dialog implements View.OnClickListener{
    public final Activity activity;
    public String url;
    public TextView closeButton;
    public Context context;

    public LinearLayout agreeButton;

    public PrivacyCallback callback;
    public ImageView checkImage;
    public TextView agreeText,agreementText,privacyText;
    public BaseYMWebView webView;

    /**
     * Starts false for every new dialog. Only the box or its label changes it.
     */
    public boolean agreed = false;
    public PrivacyDialog(@NonNull Activity context, String url, PrivacyCallback callback) {
        super(context, R.style.dialog_custom);
        this.activity = context;
        this.callback = callback;
        setContentView(R.layout.dialog_privacy_ym);
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.5f;
        // Screen width plus MATCH_PARENT height make the dialog cover the window, with 50 percent
        // dimming behind.
        lp.width = DeviceUtils.getScreenWidth(context);
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        this.url = url;
        this.context = context;
        initViews();
        loadPage();
    }

    private void initViews(){
        agreeButton = findViewById(R.id.agree_button);
        closeButton = findViewById(R.id.close_button);
        checkImage = this.findViewById(R.id.iv_check);
        agreeText = findViewById(R.id.tv_agree);
        agreementText = findViewById(R.id.tv_xieYi);
        privacyText = findViewById(R.id.tv_tiaoKuan);
        // Widens the small check icon's touch target by 30 on each side.
        Navigator.expandTouchArea(checkImage,30, 30, 30, 30);
        webView = findViewById(R.id.privacy_webview);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBlockNetworkImage(false);

        // Consuming every long press suppresses the WebView's default long-press handling, such as
        // text selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PrivacyDialog.this.activity != null && !PrivacyDialog.this.activity.isFinishing()) {
                    PrivacyDialog.this.show();
                }
                super.onPageFinished(view, url);
            }
        });


        agreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        checkImage.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        agreeText.setOnClickListener(this);
    }

    private void loadPage(){
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.agree_button:
                // Without the box ticked, only a toast appears and the dialog stays open. onAgree
                // decides what happens next.
                if (agreed){
                    if (callback!=null) {
                        callback.onAgree();
                    }
                }else{
                    DeviceUtils.showShortToast("请阅读并同意《用户协议》和《隐私条款》");
                }
                break;
            // The dialog does not dismiss itself here; onClose must handle that.
            case R.id.close_button:
                if(callback != null){
                    callback.onClose();
                }
                break;
            // Tapping the label or the icon flips agreed and swaps the icon, so false becomes true
            // with the ticked image, and a second tap reverses both.
            case R.id.tv_agree:
            case R.id.iv_check:
                if (agreed) {
                    agreed = false;
                    checkImage.setImageResource(R.drawable.login_accept_argement_no_ym);
                }else{
                    agreed = true;
                    checkImage.setImageResource(R.drawable.login_accept_argement_yes_ym);
                }
                break;
            case R.id.tv_tiaoKuan:
                // The URL comes from shared preferences, and a missing key yields the default "",
                // which makes the tap do nothing.
                String privacyURL = SharedPrefs.getString(MyApplication.getSingleton(), "SP_URL_PRIVACY", "");
                if(!TextUtils.isEmpty(privacyURL)){
                    // context holds the Activity passed to the constructor, so the cast succeeds.
                    Navigator.getInstance().openWebView((Activity) context,privacyURL);
                }
                break;
            case R.id.tv_xieYi:
                String agreementURL = SharedPrefs.getString(MyApplication.getSingleton(), "SP_URL_AGREEMENT", "");
                if(!TextUtils.isEmpty(agreementURL)){
                    Navigator.getInstance().openWebView((Activity) context,agreementURL);
                }
                break;
        }
    }

    public interface PrivacyCallback{
        void onAgree();
        void onClose();
    }
}
