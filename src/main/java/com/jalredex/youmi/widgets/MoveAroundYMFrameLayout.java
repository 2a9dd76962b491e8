/*
 * FrameLayout placed from XML layouts. It adds nothing to its parent's behaviour and has only the
 * inflation constructor.
 */
package com.jalredex.youmi.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 奖励弹窗里承载点击区域的容器
 */
public class MoveAroundYMFrameLayout extends FrameLayout {
    public MoveAroundYMFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
