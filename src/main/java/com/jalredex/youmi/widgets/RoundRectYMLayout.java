/*
 * RelativeLayout whose children are clipped to a rounded rectangle. The path is rebuilt on every
 * size change and applied only around child drawing.
 */
package com.jalredex.youmi.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 圆角容器：子 View 按圆角矩形裁剪
 */
public class RoundRectYMLayout extends RelativeLayout {
    private final Path clipPath = new Path();
    private final float radius;

    public RoundRectYMLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius of 8dp in pixels, for example 24px on a density-3 screen.
        radius = 8 * context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        // Until the first size change the path is empty, and clipping to it hides all children.
        clipPath.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        // Restoring to the saved count drops the clip, so later drawing by the parent isn't
        // clipped too.
        canvas.restoreToCount(save);
    }
}
