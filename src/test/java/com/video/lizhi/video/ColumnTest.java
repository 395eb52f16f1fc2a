/*
 * Drives the column screens under Robolectric against the server TestSupport starts: the home
 * page's column tiles and album list, the filtered column list with its two-column layout,
 * refresh, paging and retry after a failed load, and the all-videos screen with preset filters or
 * none. Each test builds an activity and then polls with TestSupport.waitFor, which runs the main
 * looper, until the server's answers reach the views. Results are read through the texts and count
 * helpers and through the intents Robolectric records as started.
 */
package com.video.lizhi.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nextjoy.library.widget.refresh.PtrFrameLayout;
import com.video.lizhi.R;
import com.video.lizhi.TestSupport;
import com.video.lizhi.future.main.acitivity.AlbumActivity;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.search.SearchActivity;
import com.video.lizhi.future.video.activity.AllVideoActivity;
import com.video.lizhi.future.video.activity.ColumnAllVideoActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.SkipListBean;
import com.video.lizhi.server.net.ServerAddressManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ColumnTest {
    /**
     * startServer sets lizhi.server only while it is unset, so every test in the JVM shares one
     * server.
     */
    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /**
     * Depth first in child order, so comparing the result to a list also checks order; a TextView
     * that is not shown adds nothing, and for a RecyclerView only the rows laid out are seen.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Counts adapter items, including rows scrolled off screen; getAdapter() must already be set
     * or this throws.
     */
    static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    @Test
    public void tilesOpenColumnVideosAndAlbums() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(2).performClick();
        int[] tiles = {R.id.cloumn_img1, R.id.cloumn_img2, R.id.cloumn_img3, R.id.cloumn_img4, R.id.cloumn_img5};
        String[] types = {"电视剧", "电影", "动漫", "少儿", "综艺"};
        for (int i = 0; i < tiles.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent of its own tile.
            main.findViewById(tiles[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(ColumnAllVideoActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(types[i], next.getStringExtra("type"));
        }
        // The sixth tile's intent is kept and used to build the album screen.
        main.findViewById(R.id.cloumn_img6).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        c.destroy();
        RecyclerView list = Robolectric.buildActivity(AlbumActivity.class, next).setup().get().findViewById(R.id.album_list);
        // Exact equality: the album list must show these four titles in this order and nothing
        // more.
        TestSupport.waitFor(() -> texts(list).equals(List.of("高分悬疑合集", "治愈系爱情", "少儿益智精选", "热血动漫")));
    }

    static ColumnAllVideoActivity open(String type) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ColumnAllVideoActivity.class).putExtra("type", type);
        // setup() runs create, start and resume, so the first filter request has already been sent
        // when this returns.
        return Robolectric.buildActivity(ColumnAllVideoActivity.class, in).setup().get();
    }

    @Test
    public void columnVideosFilteredInTwoColumnsRefreshAndDetail() {
        ColumnAllVideoActivity a = open("电视剧");
        assertEquals("电视剧", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.rv_community);
        // "type" from the extra, every other filter its first value (全部): the seven series, no film
        TestSupport.waitFor(() -> count(rv) == 7);
        assertTrue(texts(rv).contains("山海旧事"));
        // Same top and a larger left edge for the second cell mean the rows hold two columns.
        assertEquals(rv.getChildAt(0).getTop(), rv.getChildAt(1).getTop());
        assertTrue(rv.getChildAt(1).getLeft() > rv.getChildAt(0).getLeft());
        PtrFrameLayout refresh = a.findViewById(R.id.refresh_layout);
        refresh.onRefresh();
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        // Still 7 after the refresh, so a refresh replaces the list instead of appending to it.
        assertEquals(7, count(rv));
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TVParticularsActivity.class.getName(), next.getComponent().getClassName());
        // The first cell opens the detail screen with the id of its film in the content extra.
        assertEquals("影片：22968", next.getStringExtra("content"));
    }

    @Test
    public void loadMoreAppendsUntilEmptyAndRefreshRestartsAtPageOne() {
        ColumnAllVideoActivity a = open("全部");
        RecyclerView rv = a.findViewById(R.id.rv_community);
        TestSupport.waitFor(() -> count(rv) == 10);
        rv.scrollBy(0, 10000);
        // Page 2 appends 9 items: 10 + 9 = 19.
        TestSupport.waitFor(() -> count(rv) == 19);
        rv.scrollBy(0, 10000);
        // the empty page 3 is answered before the refresh, which its late answer would empty
        ViewGroup more = a.findViewById(R.id.load_more);
        TestSupport.waitFor(() -> ((TextView) more.getChildAt(more.getChildCount() - 1)).getText().toString().equals("没有更多了"));
        rv.scrollBy(0, -10000);
        // A condition that is always true still idles the main looper once, so the scroll back is
        // laid out before the first row is read.
        TestSupport.waitFor(() -> true);
        assertEquals("山海旧事", texts(rv.getChildAt(0)).get(0));
        PtrFrameLayout refresh = a.findViewById(R.id.refresh_layout);
        refresh.onRefresh();
        // page 1 replaces the list, and the next load-more asks for page 2 again
        TestSupport.waitFor(() -> count(rv) == 10 && !refresh.isRefreshing());
        // 19 again after this pull-up proves the refresh reset the page counter, so page 2 was
        // requested once more.
        rv.scrollBy(0, 10000);
        TestSupport.waitFor(() -> count(rv) == 19);
    }

    @Test
    public void filterFailureShowsEmptyAndRetryReloads() {
        // The saved address is put back in the finally block, so the retry and the later tests
        // reach the server again.
        String base = ServerAddressManager.DEFAULT_BASE_ADDRESS;
        ServerAddressManager.DEFAULT_BASE_ADDRESS = "http://127.0.0.1:1";
        RecyclerView rv;
        View screen;
        try {
            rv = open("电影").findViewById(R.id.rv_community);
            screen = rv.getRootView();
            TestSupport.waitFor(() -> texts(screen).contains("暂无影片"));
        } finally {
            ServerAddressManager.DEFAULT_BASE_ADDRESS = base;
        }
        // the overlay over the list holds the empty state and takes the tap
        ((ViewGroup) rv.getParent()).getChildAt(1).performClick();
        // The retry runs with the address restored: the four films of 电影 load and the empty text
        // is gone.
        TestSupport.waitFor(() -> count(rv) == 4 && !texts(screen).contains("暂无影片"));
    }

    @Test
    public void allVideosWithPresetsOrNoneSearchAndBack() {
        SkipListBean bean = new SkipListBean();
        // The type and cat presets narrow the list to the one film that matches both.
        bean.setType("电影");
        bean.setCat("爱情");
        AllVideoActivity a = Robolectric.buildActivity(AllVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllVideoActivity.class).putExtra("listBean", bean)).setup().get();
        RecyclerView rv = a.findViewById(R.id.all_video_list);
        TestSupport.waitFor(() -> texts(rv).equals(List.of("月光下的约定")));
        rv.getChildAt(0).performClick();
        assertEquals("影片：10012", shadowOf(a).getNextStartedActivity().getStringExtra("content"));
        a.findViewById(R.id.his_search).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen opens with an empty query, not with the preset values.
        assertEquals("", search.getStringExtra("searchString"));
        a.findViewById(R.id.ic_back).performClick();
        assertTrue(a.isFinishing());

        // Built without a listBean extra, so no filter is preset.
        ActivityController<AllVideoActivity> none = Robolectric.buildActivity(AllVideoActivity.class).setup();
        // recreated, the screen keeps the one list the system restored
        none.recreate();
        assertEquals(1, none.get().getSupportFragmentManager().getFragments().size());
        RecyclerView all = none.get().findViewById(R.id.all_video_list);
        TestSupport.waitFor(() -> count(all) == 10);
        all.scrollBy(0, 10000);
        // Without presets it pages like the column list: 10 items, then 19.
        TestSupport.waitFor(() -> count(all) == 19);
    }
}
