/*
 * Opens a plain detail screen whose body text names the video id; the three-argument form also
 * puts a fromRank boolean extra on the intent.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;

import com.video.lizhi.future.main.acitivity.PlainActivity;

public class TVParticularsActivity extends PlainActivity {

    public static void instens(Context context, String news_id) {
        open(context, TVParticularsActivity.class, "详情", "影片：" + news_id);
    }

    public static void instens(Context context, String news_id, boolean fromRank) {
        context.startActivity(intent(context, TVParticularsActivity.class, "详情", "影片：" + news_id).putExtra("fromRank", fromRank));
    }
}
