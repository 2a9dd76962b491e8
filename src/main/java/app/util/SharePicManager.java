/*
 * Builds and shares an achievement picture. init stores the activity, the share target and the
 * achievement data in the shared singleton, then starts loadBackgroundAndShare. That method loads
 * the background image as a Bitmap with Glide and has AchievementPicRenderer draw the achievement
 * onto a copy. The rendered bitmap goes to ShareImageHelper with the stored style and target. A
 * failed background load is only logged; a failed render shows a toast.
 */
package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalredex.youmi.net_ym.responses.ShareAchievementPicYMResponse;

import app.share.render.AchievementPicRenderer;

public class SharePicManager {

    public static SharePicManager instance;
    public Activity activity;
    public ShareAchievementPicYMResponse achievement;
    /**
     * Not changed in this class, so every share uses style 2, while shareTarget is replaced on
     * each init.
     */
    public int shareStyle = 2;
    public int shareTarget = 1;

    public static SharePicManager getInstance() {
        if (instance == null) {
            instance = new SharePicManager();
        }
        return instance;
    }

    public void init(Activity activity, int shareTarget, ShareAchievementPicYMResponse shareAchievement) {
        this.activity = activity;
        this.shareTarget = shareTarget;
        this.achievement = shareAchievement;
        Log.e("TAG", "ShareAchievementPic: ===================测试"+  "ShareAchievementPic" );
        this.loadBackgroundAndShare();
    }

    public void loadBackgroundAndShare() {
        // Must run after init, because it reads activity and achievement from the fields. The
        // listener reads those fields again when the image arrives, so an init call in between
        // changes where the result goes.
        Glide.with(this.activity).asBitmap().load(this.achievement.getBgImgUrl()).dontAnimate().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                Log.e("info", "onLoadFailed:加载背景图失败： " + SharePicManager.this.achievement.getBgImgUrl());
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                Log.e("TAG", "ShareAchievementPic: ===================测试"+  "onResourceReady" );
                if (resource != null) {
                    Bitmap bg = Bitmap.createBitmap(resource);
                    AchievementPicRenderer.getInstance().start(SharePicManager.this.activity, bg, SharePicManager.this.achievement, bitmap -> {
                        // A null bitmap from the renderer means drawing failed, and the user is
                        // asked to retry.
                        if (bitmap != null) {
                            ShareImageHelper.getInstance().shareBitmap(SharePicManager.this.activity, bitmap, SharePicManager.this.shareStyle, SharePicManager.this.shareTarget);
                        } else {
                            Toast.makeText(activity, "分享图片生成失败，请重试", Toast.LENGTH_SHORT).show();
                        }

                    });
                } else {
                    Log.e("info", "onResourceReady:加载背景图失败： " + SharePicManager.this.achievement.getBgImgUrl());
                }

            }
        });
    }

}
