/*
 * Composes an achievement share image: the background is resized to the width and height in the
 * response, then each listed element is drawn onto it, with images fetched through Glide and texts
 * drawn at once. start stores the inputs, resets the counters, runs mergeBackground to create the
 * canvas and then drawElements. Each finished element, drawn or failed, raises doneCount, and
 * notifyIfDone passes the bitmap to the callback once doneCount reaches elementCount. All state
 * lives on one shared instance, and each start replaces it.
 */
package app.share.render;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalredex.youmi.net_ym.responses.ShareAchievementPicYMResponse;

import java.util.List;

public class AchievementPicRenderer {

    /**
     * Receives the composed bitmap, or the plain background if no merged bitmap exists; with image
     * elements it is called from a Glide result, which may come after start has returned.
     */
    public interface ShareCallback {
        void onImageReady(Bitmap bitmap);
    }

    public static AchievementPicRenderer instance;

    public static AchievementPicRenderer getInstance() {
        if (instance == null) {
            instance = new AchievementPicRenderer();
        }
        return instance;
    }

    // 需要回调给调用者的参数
    public ShareCallback callback;

    // 自己管理的参数
    public Canvas canvas;
    public Paint paint;
    public Bitmap mergedBitmap;// 最终合成的图片



    // 传入的参数
    public Activity activity;
    public Bitmap background;
    public ShareAchievementPicYMResponse shareData;

    /**
     * 合成背景
     */
    private void mergeBackground() {

        if (background != null && shareData != null) {
            try {
                if (shareData != null) {
                    int width = shareData.getWidth();//设置图片宽度
                    int height = shareData.getHeight();//设置图片高度

                    int bw = background.getWidth();
                    int bh = background.getHeight();

                    // Each axis is scaled on its own, so the aspect ratio is not kept: a 750x1500
                    // background for a 375x667 response scales by 0.5 and about 0.445.
                    if (bw != width || bh != height) {
                        float scaleW = (float) width / bw;
                        float scaleH = (float) height / bh;
                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleW, scaleH);
                        mergedBitmap = Bitmap.createBitmap(background, 0, 0, bw, bh, matrix, true);
                    } else {
                        mergedBitmap = background;
                    }

                    // The canvas draws straight into mergedBitmap, so when sizes already match,
                    // the caller's background is painted in place; Canvas throws for an immutable
                    // bitmap, and the catch below logs that.
                    canvas = new Canvas(mergedBitmap);
                }
            } catch (Exception e) {
                Log.e("info", "mergeAllContent:报错：画背景 ");
                e.printStackTrace();
            }
        }
    }

    /**
     * Counters are reset before drawElements because the callback fires on doneCount >=
     * elementCount, and counts left from an earlier run would fire it at the wrong time.
     */
    public void start(Activity activity, Bitmap background, ShareAchievementPicYMResponse shareData, ShareCallback callback) {
        this.activity = activity;
        this.background = background;
        this.shareData = shareData;
        this.callback = callback;
        elementCount = 0;
        doneCount = 0;

        // Order matters: drawBitmap and drawText refuse to draw until mergeBackground has set
        // canvas.
        mergeBackground();
        drawElements();
    }

    /**
     * elementCount is fixed from the element list before any drawing, and doneCount grows by one
     * per finished element, so the two meet when the last element ends.
     */
    public int elementCount = 0;
    public int doneCount = 0;

    /**
     * With only text elements this fires inside drawElements on the last one; with images it fires
     * in whichever Glide callback finishes last.
     */
    private void notifyIfDone() {
        if (doneCount >= elementCount) {
            if (this.callback != null) {
                this.callback.onImageReady(mergedBitmap != null ? mergedBitmap : background);
            }
        }
    }


    private void drawElements() {
        List<ShareAchievementPicYMResponse.ElementsYMBean> elements = shareData.getElements();
        elementCount = elements.size();
        // An empty list never reaches a completion path in the loop, so the callback is fired here
        // directly.
        if (elementCount == 0) {
            notifyIfDone();
        }
        for (int i = 0; i < elements.size(); i++) {
            int type = elements.get(i).getType();
            if (type == 1) {
                //画图片
                try {
                    RequestBuilder<Bitmap> requestBuilder;
                    // "circle" makes Glide crop the image to a circle before returning it; any
                    // other imgType loads it uncropped.
                    if ("circle".equals(elements.get(i).getImgType())) {
                        requestBuilder = Glide.with(activity)
                                .asBitmap()
                                .circleCrop()
                                .load(elements.get(i).getImgUrl())
                                .dontAnimate();
                    } else {
                        requestBuilder = Glide.with(activity)
                                .asBitmap()
                                .load(elements.get(i).getImgUrl())
                                .dontAnimate();
                    }
                    int finalI = i;
                    requestBuilder.into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Every branch below counts the element once, so the total is still
                            // reached when an image is missing.
                            if (resource != null) {
                                try {

                                    drawBitmap(resource, elements.get(finalI).getWidth(), elements.get(finalI).getHeight(), elements.get(finalI).getX(), elements.get(finalI).getY());
                                    doneCount++;
                                    notifyIfDone();
                                } catch (Exception e) {
                                    doneCount++;
                                    notifyIfDone();
                                    Log.e("info", "drawContent:画图片出问题2： " + elements.get(finalI).getDetail());
                                    e.printStackTrace();
                                }
                            } else {
                                doneCount++;
                                notifyIfDone();
                                Log.e("info", "drawContent:画图片出问题3： " + elements.get(finalI).getDetail());
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            doneCount++;
                            notifyIfDone();
                            Log.e("info", "drawContent:画图片出问题1： " + elements.get(finalI).getDetail());
                        }
                    });
                } catch (Exception e) {
                    // Covers a throw while building or starting the request, which would otherwise
                    // leave the element uncounted.
                    doneCount++;
                    notifyIfDone();
                    Log.e("info", "drawContent:画图片出问题4： " + elements.get(i).getDetail());
                }
            } else if (type == 2) {
                //画文字
                try {

                    if (elements.get(i).getText() != null) {
                        // Bold is always 0, and getXcenter picks the alignment: 1 centres on x, 2
                        // right-aligns to x, anything else left-aligns; y is the text baseline.
                        drawText(elements.get(i).getText(), elements.get(i).getFontSize(), elements.get(i).getColor(), 0, elements.get(i).getXcenter(), elements.get(i).getX(), elements.get(i).getY());
                        // drawText swallows its own errors, such as an unparseable colour, so
                        // those elements are still counted here as done.
                        doneCount++;
                        notifyIfDone();
                    } else {
                        doneCount++;
                        notifyIfDone();
                        Log.e("info", "drawContent:画文字出问题1： " + elements.get(i).getDetail());
                    }

                } catch (Exception e) {
                    doneCount++;
                    notifyIfDone();
                    Log.e("info", "drawContent:画文字出问题2： " + elements.get(i).getDetail());
                    e.printStackTrace();
                }
            } else {
                // Other types draw nothing but still count, so the total is reached.
                doneCount++;
                notifyIfDone();
            }
        }
    }




    /**
     * 画图片
     */

    private void drawBitmap(Bitmap bitmap, int width, int height, int x, int y) {
        try {
            if (canvas == null)
                throw new Exception("请先用设置背景图！");

            if (bitmap != null) {
                //先将图片调整为需要展示的大小
                int bw = bitmap.getWidth();
                int bh = bitmap.getHeight();
                // A loaded 200x200 image for a 100x100 element scales by 0.5 on both axes.
                if (bw != width || bh != height) {
                    float scaleW = (float) width / bw;
                    float scaleH = (float) height / bh;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleW, scaleH);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, matrix, true);
                }
                //指定图片在屏幕上显示的区域
                Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // dst has the same size as the already scaled bitmap, so the draw only moves it to
                // x, y.
                Rect dst = new Rect(x, y, x + bitmap.getWidth(), y + bitmap.getHeight());
                canvas.drawBitmap(bitmap, src, dst, null);
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so the caller counts a skipped image as done.
            e.printStackTrace();
        }
    }

    /**
     * 画文字
     *
     * @param text      文本
     * @param fontSize  字体大小
     * @param fontColor 字体颜色
     * @param bold      是否加粗 1-加粗，0-正常
     * @param textAlign 1-居中，2-居右，0和其他-居左
     * @param x         画文字的x
     * @param y         画文字的y
     */
    private void drawText(String text, int fontSize, String fontColor, int bold, int textAlign, int x, int y) {
        try {
            if (canvas == null)
                throw new Exception("请先用设置背景图！");

            // One Paint is reused across calls; colour carries over from the previous text when
            // fontColor is empty, and is black for a fresh Paint.
            if (paint == null) {
                paint = new Paint();
            }

            if (!TextUtils.isEmpty(fontColor)) {
                // Color.parseColor accepts #RRGGBB, #AARRGGBB or some colour names; anything else
                // throws, and the catch ends the call without drawing.
                paint.setColor(Color.parseColor(fontColor));
            }

            paint.setTextSize(fontSize);

            if (bold == 1) {
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                paint.setTypeface(Typeface.DEFAULT);
            }

            if (1 == textAlign) {
                paint.setTextAlign(Paint.Align.CENTER);
            } else if (2 == textAlign) {
                paint.setTextAlign(Paint.Align.RIGHT);
            } else {
                paint.setTextAlign(Paint.Align.LEFT);
            }

            paint.setAntiAlias(true);

            if (text != null && !"".equals(text)) {
                canvas.drawText(text, x, y, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
