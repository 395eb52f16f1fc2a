/*
 * The five pages are created on first selection and kept in pages. Switching hides the current
 * page rather than removing it, so each page keeps its views and state. current holds the shown
 * index, or -1 before the first switch. The restarted flag set in onRestart lets onPostResume
 * broadcast only on a return to this screen, not on first launch.
 */
package com.video.lizhi.future.main.acitivity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.nextjoy.library.runtime.event.EventManager;
import com.video.lizhi.R;
import com.video.lizhi.future.search.SearchHomeFragmentNew;
import com.video.lizhi.future.user.fragment.CheckUserCenterFragment;
import com.video.lizhi.future.user.fragment.CloumnFragment;
import com.video.lizhi.future.user.fragment.FindFragment;
import com.video.lizhi.future.video.fragment.CheckVideoFragment;
import com.video.lizhi.utils.BaseActivity;

/**
 * The launcher: hosts the five top-level pages, switched by the bottom row of tabs.
 */
public class MainActivity extends BaseActivity {
    private final Fragment[] pages = new Fragment[5];
    private LinearLayout ll_tabs;
    private int current = -1;
    private boolean restarted;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Each child of ll_tabs must be a TextView, because showPage casts them. There can be at
        // most five, since a child's index selects pages[index].
        ll_tabs = findViewById(R.id.ll_tabs);
        for (int i = 0; i < ll_tabs.getChildCount(); i++) {
            final int index = i;
            ll_tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(index);
                }
            });
        }
        showPage(0);
    }

    private Fragment newPage(int index) {
        switch (index) {
            case 0:
                return new CheckVideoFragment();
            case 1:
                return new SearchHomeFragmentNew();
            case 2:
                return new CloumnFragment();
            case 3:
                return new FindFragment();
            default:
                return new CheckUserCenterFragment();
        }
    }

    public void showPage(int index) {
        // A repeat tap on the shown tab skips the transaction entirely.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            // A hidden page is paused, so only the shown page counts as visible.
            transaction.hide(pages[current]).setMaxLifecycle(pages[current], Lifecycle.State.STARTED);
        }
        // A first visit adds the new page, which resumes normally; a later visit shows the stored
        // page and lifts its lifecycle cap back to RESUMED.
        if (pages[index] == null) {
            pages[index] = newPage(index);
            transaction.add(R.id.fl_content, pages[index]);
        } else {
            transaction.show(pages[index]).setMaxLifecycle(pages[index], Lifecycle.State.RESUMED);
        }
        // commitNow applies the change before returning, so the pages are settled before the tab
        // colours and current update.
        transaction.commitNow();
        for (int i = 0; i < ll_tabs.getChildCount(); i++) {
            ((TextView) ll_tabs.getChildAt(i)).setTextColor(i == index ? Color.parseColor("#FF4040") : Color.parseColor("#666666"));
        }
        current = index;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when the activity comes back from being stopped, never on its first
        // start.
        restarted = true;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Coming back to the main screen is the pages' "return to home" event, sent once the shown
        // page is resumed (the pages act on it only while resumed).
        if (restarted) {
            restarted = false;
            EventManager.getInstance().sendEvent(2352, 0, 0, null);
        }
    }
}
