/*
 * TextView used as a tip bubble. setTipContent just replaces its text, so it behaves like any
 * TextView.
 */
package com.jalredex.youmi.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 红包气泡提示
 */
public class RedBagTipsYMLayout extends TextView {
    public RedBagTipsYMLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTipContent(String content) {
        setText(content);
    }
}
