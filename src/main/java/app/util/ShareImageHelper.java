/*
 * Writes a bitmap to a fixed file and passes that file to a share target: the system share sheet,
 * WeChat's timeline or friend screens through explicit intents, or the WeChat SDK. shareBitmap
 * first checks storage permission on Android 6.0 and later, then calls saveAndShare. saveAndShare
 * picks the file location and route from shareType. For routes other than 1, it picks the intent
 * method from shareTo. The class is a lazily created singleton with no state of its own beyond the
 * instance.
 */
package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.jalredex.youmi.R;
import com.jalredex.youmi.base.MyApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 分享图片辅助类
 */

public class ShareImageHelper {
    /**
     * Set on the first getInstance call, with no locking, and reused after that.
     */
    private static ShareImageHelper instance;

    public static ShareImageHelper getInstance() {
        if (instance == null) {
            instance = new ShareImageHelper();
        }
        return instance;
    }

    public void shareBitmap(Activity activity, Bitmap bitmap, int shareType, int shareTo) {
        Log.e("TAG", "ShareAchievementPic: ===================测试shareBitmap");
        // Below Android 6.0, storage permission is granted at install time, so the save runs at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0才用动态权限
            // Without permission, the image is neither saved nor shared. The user gets a toast,
            // the request is sent, and shareBitmap has to be called again after permission is
            // granted.
            if (!PermissionUtils.hasStoragePermissions(activity)) {
                DeviceUtils.showLongToast("请前往设置->应用->" + activity.getResources().getString(R.string.app_name) + "->权限中打开存储权限，否则无法分享！");
                PermissionUtils.requestStoragePermissions(activity);
            } else {
                Log.e("TAG", "shareBitmap: =========================测试888");
                //直接进行后面的操作
                saveAndShare(activity, bitmap, shareType, shareTo);
            }
        } else {
            Log.e("TAG", "shareBitmap: =========================测试999");
            //直接进行后面的操作
            saveAndShare(activity, bitmap, shareType, shareTo);
        }
    }

    private void saveAndShare(Activity activity, Bitmap bitmap, int shareType, int shareTo) {
        Log.e("info", "saveBitmapAndShare: 1=========");

        // A null bitmap makes the whole call do nothing.
        if (bitmap != null) {
            Log.e("info", "saveBitmapAndShare: 2==========");

            FileOutputStream fOut = null;
            try {
                // shareType 1 sends through the WeChat SDK. Any other value saves share_bitmap.png
                // and shares it by intent, as chosen by shareTo.
                if (shareType != 1) {
                    Log.e("info", "saveBitmapAndShare: 3==========");
                    File file;
                    // From Android 10, the file goes in the app's own external pictures directory.
                    // Earlier versions use the folder from ShareImageStorage.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/image/share_bitmap.png");
                    } else {
                        file = new File(ShareImageStorage.getCacheFolderPath() + "/image/share_bitmap.png");
                    }
                    // The old share image is deleted first, so each call overwrites the same path.
                    // mkdirs creates the image subfolder on first use.
                    file.delete();
                    File parent = file.getParentFile();
                    parent.mkdirs();
                    file.createNewFile();
                    fOut = new FileOutputStream(file);
                    // Compresses at quality 100. The stream is closed here, and the finally block
                    // closes it again, which has no effect on a stream that is already closed.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();

                    Log.e("info", "callBack: 1==============================" + file.getPath());
                    Log.e("info", "callBack: 2==============================" + file.getAbsolutePath());
                    Log.e("info", "callBack: 3==============================" + file.getCanonicalPath());

                    File finalFile = file;
                    // new Handler() binds to the calling thread's Looper, so this path needs a
                    // thread with a Looper, such as the main thread. The share starts 1000 ms
                    // later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() { // 1：系统分享，2：微信朋友圈，3：微信好友
                            // Only shareTo values 1, 2 and 3 act. Any other value writes the file
                            // but shares nothing.
                            if (shareTo == 1) {
                                shareImageSystem(activity, finalFile.getPath());
                            } else if (shareTo == 2) {
                                shareImageTimeline(activity, finalFile.getPath());
                            } else if (shareTo == 3) {
                                shareImageWeChat(activity, finalFile.getPath());
                            }
                        }
                    }, 1000);
                } else {
                    // 保存分享图后通过微信SDK发送
                    File file = new File(ShareImageStorage.getCacheFolderPath() + "air_share/image/share.jpg");
                    // Same write sequence as the other branch, but to air_share/image/share.jpg.
                    // The name is appended to the cache folder path with no separator.
                    file.delete();
                    File parent = file.getParentFile();
                    parent.mkdirs();
                    file.createNewFile();
                    fOut = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();

                    // Only shareTo 2 (scene 1, timeline) and 3 (scene 0, friend) share on this
                    // route. shareTo 1 only saves the file.
                    if (shareTo == 2) {
                        getInstance().sendToWeChat(activity, file.getPath(), 1);
                    } else if (shareTo == 3) {
                        getInstance().sendToWeChat(activity, file.getPath(), 0);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes the stream if an exception was thrown before the close inside the try
                // block.
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Shows a toast, then decodes and sends on a new background thread, so it returns before
     * WeChat opens. scene 0 sends to a chat session, and any other value posts to the timeline.
     */
    public void sendToWeChat(final Activity context, final String path, final int scene) {
        DeviceUtils.showShortToast("正在启动微信...");
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WXImageObject imgObj = new WXImageObject();
                        imgObj.setImagePath(path);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        Bitmap bmp = BitmapFactory.decodeFile(path);
                        // The thumbnail is forced to 150x150 whatever the image's aspect ratio.
                        // The full bitmap is recycled after this because only the file path and
                        // the thumbnail go into the message.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                        msg.setThumbImage(thumbBmp);
                        bmp.recycle();
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The current time in milliseconds becomes the transaction string for this
                        // request.
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                        // Any exception here is caught and only printed, including a null mWXApi
                        // or a file that cannot be decoded, and the caller is not told.
                        MyApplication.mWXApi.sendReq(req);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //调用系统方法分享
    private void shareImageSystem(Activity activity, String filePath) {
        Log.e("info", "systemShareImageIntent: ");
        try {
            // No component is set, so Android chooses which app receives the ACTION_SEND.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);

            File file = new File(filePath);
            Uri uri;
            //通过FileProvider创建一个content类型的Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //Android 7.0及以上要使用FileProvider
                uri = FileProvider.getUriForFile(activity, "com.jalredex.youmi.bdb.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            // Any failure, such as no app handling the intent, is only printed.
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //微信指定页面分享图片---好友
    private void shareImageWeChat(Activity activity, String filePath) {
        Log.e("info", "systemShareImageToWXIntent: ");
        try {
            // Targets WeChat's share-image activity by explicit component. If WeChat is missing,
            // startActivity throws, and the catch shows a download prompt.
            ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
            Intent intent = new Intent();
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");

            Uri uri;
            File file = new File(filePath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //Android 7.0及以上要使用FileProvider
                uri = FileProvider.getUriForFile(activity, "com.jalredex.youmi.bdb.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            activity.startActivity(intent);
            Log.e("info", "systemShareImageToWXIntent: ===================1");
        } catch (Exception e) {
            Log.e("info", "systemShareImageToWXIntent: =========" + e.getMessage());
            e.printStackTrace();
            DeviceUtils.showShortToast("找不到微信，请先下载");
        }
    }

    //微信指定页面分享图片---朋友圈
    private void shareImageTimeline(Activity activity, String filePath) {
        try {
            // Same as the friend share, but aimed at WeChat's timeline activity.
            ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
            Intent intent = new Intent();
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            // NEW_TASK lets the activity start as its own task. The read grant lets WeChat open
            // the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ArrayList<String> image = new ArrayList<String>();
            File file = new File(filePath);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //Android 7.0及以上要使用FileProvider
                uri = FileProvider.getUriForFile(activity, "com.jalredex.youmi.bdb.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            image.add(uri.getPath());
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The URI is passed as EXTRA_STREAM.
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("info", "systemShareImagePYQIntent: =========" + e.getMessage());
            e.printStackTrace();
            DeviceUtils.showShortToast("找不到微信，请先下载");
        }
    }
}
