/*
 * Base for simple screens. open and intent build the launch Intent with title and content extras,
 * and initView reads them back into the views. Subclasses may swap the layout through getLayoutId.
 */
package com.video.lizhi.future.main.acitivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.utils.BaseActivity;

/**
 * A title, a back control and a line of text, from the "title" and "content" extras.
 */
public class PlainActivity extends BaseActivity {
    protected TextView tv_title;
    protected TextView tv_content;

    protected static Intent intent(Context context, Class<?> cls, String title, String content) {
        // Both extras are always put, even when null, as DiscoverActivity passes for content.
        return new Intent(context, cls).putExtra("title", title).putExtra("content", content);
    }

    protected static void open(Context context, Class<?> cls, String title, String content) {
        context.startActivity(intent(context, cls, title, content));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.plain_title);
        tv_content = findViewById(R.id.plain_content);
        findViewById(R.id.plain_back).setOnClickListener(this);
        show(getIntent().getStringExtra("title"), getIntent().getStringExtra("content"));
    }

    protected void show(String title, String content) {
        tv_title.setText(title);
        // A subclass layout may lack plain_content. tv_title and the back view have no such check,
        // so every layout used here must contain them.
        if (tv_content != null) {
            tv_content.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.plain_back) {
            finish();
        }
    }
}
