/*
 * Puts UserCenterAdapter into a plain RecyclerView inside a bare activity, with four labels and a
 * callback that records clicked labels. It then checks rows, icons, red dots and the hide and show
 * calls. Every view lookup idles the main looper first, so adapter notifications are laid out
 * before a row is read.
 */
package com.video.lizhi.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.*;

import com.video.lizhi.*;
import com.video.lizhi.future.user.adpater.UserCenterAdapter;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

/** UserCenterAdapter in a RecyclerView: rows and icons, red dots, labels hidden and shown. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterAdapterTest {
    private RecyclerView list;

    private View view(int row, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(row).findViewById(id);
    }

    private int icon(int row, int id) {
        // Reads the resource id that Robolectric recorded for the image's drawable.
        return shadowOf(((ImageView) view(row, id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowsDotsAndLabels() {
        TestSupport.startServer();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        ArrayList<String> labels = new ArrayList<>(Arrays.asList("积分墙", "我的下载", "观看历史", "系统设置"));
        List<String> clicked = new ArrayList<>();
        UserCenterAdapter adapter = new UserCenterAdapter(controller.get(), labels, new UserCenterAdapter.ItemClickCallback() {
            @Override
            public void onItemClick(String label) {
                clicked.add(label);
            }
        });
        list = new RecyclerView(controller.get());
        list.setLayoutManager(new LinearLayoutManager(controller.get()));
        list.setAdapter(adapter);
        controller.get().setContentView(list);

        // Row 0, for 积分墙, uses the game layout: its ll_root is gone and img_game shows mine_game,
        // while rows 1 to 3 show their label and icon.
        assertEquals(View.GONE, view(0, R.id.ll_root).getVisibility());
        assertEquals(R.drawable.mine_game, icon(0, R.id.img_game));
        int[] icons = {R.drawable.user_xiazai, R.drawable.user_history, R.drawable.ic_user_setting};
        for (int i = 1; i < 4; i++) {
            assertEquals(labels.get(i), ((TextView) view(i, R.id.tv_text)).getText().toString());
            assertEquals(icons[i - 1], icon(i, R.id.iv_img));
            assertEquals(View.GONE, view(i, R.id.jieqian_red).getVisibility());
        }
        view(0, R.id.img_game).performClick();
        // Both kinds of row report their own label through the callback, in click order.
        view(3, R.id.ll_root).performClick();
        assertEquals(Arrays.asList("积分墙", "系统设置"), clicked);

        adapter.addRedios("观看历史");
        // Two adds of the same red dot and one remove leave it hidden, so repeated adds do not
        // stack.
        adapter.addRedios("观看历史");
        assertEquals(View.VISIBLE, view(2, R.id.jieqian_red).getVisibility());
        assertEquals(View.GONE, view(3, R.id.jieqian_red).getVisibility());
        adapter.removeRedios("观看历史");
        assertEquals(View.GONE, view(2, R.id.jieqian_red).getVisibility());

        // Hiding 积分墙 drops its row, leaving three, and the new row 0 shows ll_root.
        adapter.setViewVisibleINVISIBLE("积分墙");
        assertEquals(View.VISIBLE, view(0, R.id.ll_root).getVisibility());
        assertEquals(3, list.getChildCount());
        adapter.setViewVisibleVISIBLE("积分墙");
        adapter.setViewVisibleVISIBLE("积分墙");
        // Showing it again appends the label to the caller's own list, and a second call adds no
        // copy, so the adapter works on the list passed in.
        assertEquals(Arrays.asList("我的下载", "观看历史", "系统设置", "积分墙"), labels);
        assertEquals(View.VISIBLE, view(3, R.id.img_game).getVisibility());
        controller.pause().stop().destroy();
    }
}
