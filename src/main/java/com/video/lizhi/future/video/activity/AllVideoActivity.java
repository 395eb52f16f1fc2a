/*
 * Hosts one AllVideoFragment in the content frame and adds a search button and a back button above
 * it. The fragment gets the SkipListBean from the "listBean" extra, which is null when the screen
 * is opened through the starter that takes only a Context.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.nextjoy.library.util.StatusBarUtil;
import com.video.lizhi.R;
import com.video.lizhi.ScreenUtils;
import com.video.lizhi.future.search.SearchActivity;
import com.video.lizhi.future.video.fragment.AllVideoFragment;
import com.video.lizhi.server.entry.SkipListBean;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.UMUpLog;

import java.util.HashMap;

public class AllVideoActivity extends BaseActivity {

    String TAG = AllVideoActivity.class.getSimpleName();

    private AllVideoFragment newFragemnt;
    private Fragment mCurrentFragment;
    private ImageView his_search;
    private RelativeLayout ic_back;
    private SkipListBean listBean;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AllVideoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_video;
    }


    @Override
    public void initView() {
        StatusBarUtil.setStatusBarMode(this, true);
        ImageView tabar = findViewById(R.id.tabar);
        // Sizes the tabar view to the status bar height so the rest of the layout starts below the
        // status bar.
        tabar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(AllVideoActivity.this);
        // The key must match the one written by startActivity(Context, SkipListBean).
        listBean = (SkipListBean)getIntent().getSerializableExtra("listBean");
        his_search = findViewById(R.id.his_search);
        ic_back = findViewById(R.id.ic_back);
        his_search.setOnClickListener(this);
        ic_back.setOnClickListener(this);
        // A recreated screen already holds the fragment the system restored.
        if (getSupportFragmentManager().findFragmentById(R.id.contentFrame) == null) {
            // The bean goes only into the new fragment. A restored fragment keeps whatever
            // arguments it was first created with.
            newFragemnt = AllVideoFragment.newInstance(listBean);
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, newFragemnt).commit();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.his_search:
                // Records a search_page_start event with source "allvideo" before opening the
                // search screen, so searches can be counted by where they started.
                HashMap<String, String> hashMap1 = new HashMap<>();
                hashMap1.put("source", "allvideo");
                UMUpLog.upLog(AllVideoActivity.this, "search_page_start", hashMap1);
                com.nextjoy.library.log.Logger.d("MobclickAgent.onEvent--------search_page_start");
                SearchActivity.statrt(AllVideoActivity.this, "");
                break;
            case R.id.ic_back:
                finish();
                break;
        }
    }

    /**
     * Puts the bean under "listBean", the key initView reads back.
     */
    public static void startActivity(Context context, SkipListBean listBean) {
        Intent intent = new Intent(context, AllVideoActivity.class);
        intent.putExtra("listBean", listBean);
        context.startActivity(intent);
    }
}
