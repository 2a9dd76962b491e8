/*
 * Offers an app update with the server's description and install URL, and makes it forced or
 * optional from the isforce flag. Tapping update checks the storage write permission. With it,
 * download type 1 opens the URL in a browser and any other type downloads the APK with xUtils into
 * the cache folder; without it, the browser is always used. The download callbacks create a
 * horizontal progress dialog on start, feed it kilobyte counts, dismiss it when finished and start
 * the package installer on success. progressDialog and apkPath are the state shared between those
 * callbacks and installApk.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.util.DeviceUtils;
import app.util.Navigator;
import app.util.ShareImageStorage;

import com.jalredex.youmi.R;
import com.jalredex.youmi.net_ym.responses.EquipmentYMResponse;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateDialog extends Dialog {

    public final Activity activity;
    public final EquipmentYMResponse.AppUpYM appUpInfo;
    public String tag = "CheckVersionDialog";
    public TextView contentText, updateButton;
    public ProgressDialog progressDialog;
    /**
     * The same fixed file name serves both the download target and the installer source, so the
     * two always point at one file and each new download reuses it.
     */
    public String apkPath = ShareImageStorage.getCacheFolderPath() + "bdb-update-mobile.apk";

    public UpdateDialog(@NonNull Activity activity, EquipmentYMResponse.AppUpYM appUpInfo) {
        super(activity, R.style.dialog_custom);
        setContentView(R.layout.dialog_check_version_ym);
        this.activity = activity;
        this.appUpInfo = appUpInfo;

        //强制更新时不能取消弹窗，并屏蔽返回键
        if (appUpInfo.getIsforce() == 1) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            // setCancelable(false) already blocks cancelling with back. Returning true here also
            // keeps back key events from reaching anything else.
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        } else {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
        setupWindow();
        bindViews();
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
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void bindViews() {
        contentText = findViewById(R.id.tv_update_content);
        contentText.setText(appUpInfo.getInstalldesc());
        updateButton = findViewById(R.id.btn_update_now);
        updateButton.setText(R.string.update_now);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The install URL is read at click time and goes through the permission check
                // before any download starts.
                checkPermissionAndDownload(appUpInfo.getInstallurl());
            }
        });
    }

    private void installApk() {
        DeviceUtils.showShortToast("开始安装apk");
        try {
            File file = new File(apkPath);
            // If no file exists at apkPath, the user only sees a "not found" toast and nothing is
            // launched.
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri apkUri = FileProvider.getUriForFile(this.activity, "com.jalredex.youmi.bdb.fileprovider", file);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                activity.startActivity(intent);
            } else {
                DeviceUtils.showShortToast("没有找到安装文件");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(tag, "installAPK: ========" + e.getMessage());
            DeviceUtils.showShortToast("安装失败...");
        }
    }

    //检查读写内存卡的权限
    private void checkPermissionAndDownload(String url) {
        ContextCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //允许授予读写权限，开始下载
            if (appUpInfo.getDownType() == 1) {
                Navigator.getInstance().openBrowser(activity, url);
            } else { // 默认下载（一般是apk下载更新）
                downloadApk(url);
            }
        } else { //没有权限时交给浏览器打开
            // Without the storage permission, the browser handles the URL, whatever the download
            // type.
            Navigator.getInstance().openBrowser(activity, url);
        }
    }

    //======================开始app下载===============================
    private void downloadApk(String urlStr) {

        RequestParams params = new RequestParams(urlStr);
        // 是否支持断点下载
        params.setAutoResume(true);
        params.setSaveFilePath(apkPath);
        Log.e("info", "params..." + params);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Log.e(tag, "onSuccess..." + result);
                DeviceUtils.showShortToast("下载成功");
                // The install starts only after a successful download.
                installApk();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors and cancels are only logged. xUtils calls onFinished after success, error
                // or cancel, which is where the progress dialog is closed.
                Log.e(tag, "onError..." + ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e(tag, "onCancelled..." + cex.toString());
            }

            @Override
            public void onFinished() {
                Log.e(tag, "onFinished...");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onWaiting() {
                Log.e(tag, "onWaiting...");
            }

            @Override
            public void onStarted() {
                Log.e(tag, "onStarted...");

                //在更新的时候，才弹出进度条
                progressDialog = new ProgressDialog(activity);
                progressDialog.setTitle("更新中...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                if (null != activity && !activity.isFinishing()) {
                    progressDialog.show();
                } else {
                    DeviceUtils.showShortToast("正在更新中...");
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.e(tag, "onLoading..." + current + "/" + total);
                // Bytes are shown in kilobytes. For example, 5,242,880 of 10,485,760 bytes becomes
                // progress 5120 of max 10240.
                progressDialog.setProgress(((int) current) / 1024);
                progressDialog.setMax(((int) total) / 1024);
            }
        });
    }
}
