/*
 * Builds an invitation poster synchronously: generate stores the background, QR code bitmap and
 * response, and drawAll paints the QR code and two text lines straight onto the background and
 * returns it. Positions and sizes arrive as "a,b" strings that are split on the comma and parsed
 * as integers in the background's own pixels. Each of the three drawings has its own try, so a bad
 * value for one is logged and skipped while the others still draw.
 */
package app.share.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import com.jalredex.youmi.net_ym.responses.InviteShareInfoYMResponse;

public class InvitePosterRenderer {

    public static InvitePosterRenderer instance;

    /**
     * Lazily creates one shared instance; its canvas, paint and inputs are replaced on each
     * generate call.
     */
    public static InvitePosterRenderer getInstance() {
        if (instance == null) {
            instance = new InvitePosterRenderer();
        }
        return instance;
    }

    // 自己管理的参数
    public Canvas canvas;
    public Paint paint;
    public Bitmap resultBitmap;// 最终合成的图片

    // 传入的参数
    public Bitmap background;
    public Bitmap qrCodeBitmap;
    public InviteShareInfoYMResponse inviteInfo;

    /**
     * Returns the painted background, or null when the background or response is null or no canvas
     * can be made on it.
     */
    public Bitmap generate(Bitmap bg, Bitmap qrcode, InviteShareInfoYMResponse info) {
        this.background = bg;
        this.qrCodeBitmap = qrcode;
        this.inviteInfo = info;
        return drawAll();
    }

    /**
     * 所有的画都在这里
     */
    private Bitmap drawAll() {
        if (background != null && inviteInfo != null) {
            try {

                // No copy is made: the canvas wraps the caller's bitmap, which must be mutable
                // because Canvas throws for an immutable one, and that case returns null.
                resultBitmap = background;
                canvas = new Canvas(resultBitmap);
            } catch (Exception e) {
                Log.e("info", "mergeAllContent:报错：画背景 ");
                e.printStackTrace();
                return null;
            }

            try {
                String[] qrcodePosition = null;
                // A value without a comma leaves the array null and the QR code is skipped;
                // position "40,900" with size "150,150" puts a 150x150 code with its top-left at
                // (40,900).
                if (!TextUtils.isEmpty(inviteInfo.getData().getQrcodePosition())) {
                    if (inviteInfo.getData().getQrcodePosition().contains(",")) {
                        qrcodePosition = inviteInfo.getData().getQrcodePosition().split(",");
                    }
                }
                String[] qrcodeSize = null;
                if (!TextUtils.isEmpty(inviteInfo.getData().getQrcodeSize())) {
                    if (inviteInfo.getData().getQrcodeSize().contains(",")) {
                        qrcodeSize = inviteInfo.getData().getQrcodeSize().split(",");
                    }
                }
                if (qrcodePosition != null && qrcodeSize != null) {
                    if (null != qrCodeBitmap) {
                        // Only the first two parts are used, and Integer.valueOf throws on spaces
                        // or decimals such as "40, 900", which the catch below logs.
                        drawBitmap(qrCodeBitmap, Integer.valueOf(qrcodeSize[0]), Integer.valueOf(qrcodeSize[1]), Integer.valueOf(qrcodePosition[0]), Integer.valueOf(qrcodePosition[1]));
                    }
                }
            } catch (Exception e1) {
                Log.e("info", "mergeAllContent:报错：画二维码 ");
                e1.printStackTrace();
            }

            try {
                if (inviteInfo.getData().getWalk() != null) {
                    String[] walkPosition = null;
                    if (!TextUtils.isEmpty(inviteInfo.getData().getWalkPosition())) {
                        if (inviteInfo.getData().getWalkPosition().contains(",")) {
                            walkPosition = inviteInfo.getData().getWalkPosition().split(",");
                        }
                    }
                    // Here a missing or comma-free walkPosition leaves the array null, and
                    // indexing it throws, so the catch skips the text; walkSize must be an integer
                    // string, and with left alignment x is where the text starts and y its
                    // baseline.
                    drawText(inviteInfo.getData().getWalk(), Integer.valueOf(inviteInfo.getData().getWalkSize()), inviteInfo.getData().getWalkColor(), 0, "left", Integer.valueOf(walkPosition[0]), Integer.valueOf(walkPosition[1]));
                }
            } catch (Exception e2) {
                Log.e("info", "mergeAllContent:报错：画步数标题 ");
                e2.printStackTrace();
            }

            try {
                if (inviteInfo.getData().getUsercode() != null) {
                    String[] usercodePosition = null;
                    if (!TextUtils.isEmpty(inviteInfo.getData().getUsercodePosition())) {
                        if (inviteInfo.getData().getUsercodePosition().contains(",")) {
                            usercodePosition = inviteInfo.getData().getUsercodePosition().split(",");
                        }
                    }
                    // Same rules as the walk text; it is drawn afterwards, so it paints over any
                    // overlap.
                    drawText(inviteInfo.getData().getUsercode(), Integer.valueOf(inviteInfo.getData().getUsercodeSize()), inviteInfo.getData().getUsercodeColor(), 0, "left", Integer.valueOf(usercodePosition[0]), Integer.valueOf(usercodePosition[1]));
                }
            } catch (Exception e3) {
                Log.e("info", "mergeAllContent:报错：画邀请码 ");
                e3.printStackTrace();
            }
            return background;
        } else {
            return null;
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
                // Stretches to the exact width and height from qrcodeSize, for example 300x300
                // into "150,150" gives a scale of 0.5.
                if (bw != width || bh != height) {
                    float scaleW = (float) width / bw;
                    float scaleH = (float) height / bh;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleW, scaleH);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bw, bh, matrix, true);
                }
                //指定图片在屏幕上显示的区域
                Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                Rect dst = new Rect(x, y, x + bitmap.getWidth(), y + bitmap.getHeight());
                canvas.drawBitmap(bitmap, src, dst, null);
            }
        } catch (Exception e) {
            // Failures are only printed, so drawAll goes on to the texts as if the QR code were
            // drawn.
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
     * @param textAlign center-居中，right-居右，其他-居左
     * @param x         画文字的x
     * @param y         画文字的y
     */
    private void drawText(String text, int fontSize, String fontColor, int bold, String textAlign, int x, int y) {
        try {
            if (canvas == null)
                throw new Exception("请先用设置背景图！");

            // The Paint is shared across calls; an empty fontColor keeps the previous colour, or
            // black for a fresh Paint.
            if (paint == null) {
                paint = new Paint();
            }

            if (!TextUtils.isEmpty(fontColor)) {
                paint.setColor(Color.parseColor(fontColor));
            }

            paint.setTextSize(fontSize);

            if (bold == 1) {
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                paint.setTypeface(Typeface.DEFAULT);
            }

            // Alignment decides which point of the text sits at x: "center" its middle, "right"
            // its end, and anything else, null included, its start.
            if ("center".equals(textAlign)) {
                paint.setTextAlign(Paint.Align.CENTER);
            } else if ("right".equals(textAlign)) {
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
