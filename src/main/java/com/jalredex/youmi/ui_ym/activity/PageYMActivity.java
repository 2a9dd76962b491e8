/*
 * Generic titled page that many screens reuse. Each subclass passes a fixed title to the
 * constructor, and onCreate sets up the toolbar and prints every intent extra as "key: value"
 * lines.
 */
package com.jalredex.youmi.ui_ym.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalredex.youmi.R;
import com.jalredex.youmi.base.BaseActivity;

/**
 * 简单页面：标题栏（返回、标题）加上打开页面时带来的参数
 */
public class PageYMActivity extends BaseActivity {
    private final String title;

    public PageYMActivity(String title) {
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_ym);
        findViewById(R.id.ll_backLayout).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_tool_bar_title)).setText(title);
        StringBuilder extras = new StringBuilder();
        // A missing extras bundle yields empty text.
        appendExtras(extras, getIntent().getExtras());
        ((TextView) findViewById(R.id.tv_page_content)).setText(extras.toString().trim());
    }

    /**
     * Walks nested Bundles depth first and flattens them without their parent key. For example,
     * {id=5, more={name=a}} gives the lines "id: 5" and "name: a", in keySet order.
     */
    private static void appendExtras(StringBuilder out, Bundle bundle) {
        if (bundle == null) return;
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Bundle) {
                appendExtras(out, (Bundle) value);
            } else {
                // Each line ends in a newline, and the trim in onCreate removes the last one.
                out.append(key).append(": ").append(value).append('\n');
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_backLayout) {
            finish();
        }
    }
}
