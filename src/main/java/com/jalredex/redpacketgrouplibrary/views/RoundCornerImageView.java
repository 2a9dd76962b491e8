/*
 * Clips an ImageView to a rounded rectangle whose corner radius is a quarter of the view's width.
 */
package com.jalredex.redpacketgrouplibrary.views;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * 圆角头像
 */
public class RoundCornerImageView extends ImageView {

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Read from the current size each time the outline is needed; an 80 px wide view
                // gets 20 px corners.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getWidth() / 4f);
            }
        });
        // Without this the outline only shapes the shadow, and the image itself is not clipped.
        setClipToOutline(true);
    }
}
