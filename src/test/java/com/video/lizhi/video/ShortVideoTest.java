/*
 * Exercises the short-video feed on the 发现 tab and the DyVideoActivity player against the
 * TestSupport server. It covers two-column layout, pull-up paging that stops after page five,
 * recovery when the first page fails, player controls timed on the main looper's clock, and the
 * refusal to play when there is no network. Activities built by findTab and play are collected in
 * opened and destroyed after each test. idle advances looper time without real waiting, while
 * waitFor polls in real time until server answers arrive.
 */
package com.video.lizhi.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.video.lizhi.R;
import com.video.lizhi.TestSupport;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.user.activity.DyVideoActivity;
import com.video.lizhi.future.user.fragment.FindFragment;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.entry.VideoPhotoBean;
import com.video.lizhi.server.net.ServerAddressManager;
import com.video.lizhi.utils.GsonUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {
    /**
     * Every controller made by findTab or play is kept here and destroyed in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        opened.forEach(ActivityController::destroy);
    }

    /**
     * Moves the main looper's clock forward by ms and runs each task that falls due, so playback
     * and hide timers advance with no real waiting.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Set by findTab and used to read the intents the home screen starts.
     */
    MainActivity main;

    // the 发现 page's own view: the home page's hidden 刷一刷 page holds views with the same ids
    View findTab() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        main = c.get();
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(3).performClick();
        // The view is taken from the first FindFragment in the activity's fragment manager, not
        // looked up on the activity, because the ids are not unique.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no 发现 page");
    }

    // a pull-up at the end, its spinner animations run
    static void loadMore(SmartRefreshLayout srl) {
        idle(1000);
        srl.autoLoadMore();
        idle(1000);
    }

    @Test
    public void findFeedTwoColumnsLoadMoreAndOpenShortVideos() {
        View find = findTab();
        RecyclerView rv = find.findViewById(R.id.ry_find);
        // The adapter stays null until the first answer arrives, then holds one page of 6.
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 6);
        View second = rv.getLayoutManager().findViewByPosition(1);
        assertEquals("城市夜景", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        // The second cell is to the right of the first, so the feed has two columns.
        assertTrue(second.getLeft() > rv.getLayoutManager().findViewByPosition(0).getLeft());
        loadMore(find.findViewById(R.id.smart_refresh));
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 12);
        second.findViewById(R.id.video_img).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DyVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("index", -1));
        // Tapping the second cell opens the player at index 1 with the whole loaded list: 6 + 6 =
        // 12 beans.
        assertEquals(12, ((ArrayList<?>) next.getSerializableExtra("bean")).size());
    }

    @Test
    public void findFeedStopsAppendingAfterPageFive() {
        View find = findTab();
        RecyclerView rv = find.findViewById(R.id.ry_find);
        SmartRefreshLayout srl = find.findViewById(R.id.smart_refresh);
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 6);
        for (int page = 2; page <= 5; page++) {
            // Each page adds 6, so after page p the count is p*6; page 5 gives 30.
            int count = page * 6;
            loadMore(srl);
            TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == count);
        }
        loadMore(srl);
        loadMore(srl);
        // Two more pull-ups, then half a second of real polling; the count stays 30, so no sixth
        // page was appended.
        long end = System.currentTimeMillis() + 500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(30, rv.getAdapter().getItemCount());
    }

    @Test
    public void findFeedShowsALoadMoreWhenTheFirstPageBroughtNothing() {
        String base = ServerAddressManager.DEFAULT_BASE_ADDRESS;
        ServerAddressManager.DEFAULT_BASE_ADDRESS = "http://127.0.0.1:1";
        View find;
        try {
            find = findTab();
            // Polls for half a second of real time so the failed first request can finish before
            // the address is restored.
            long end = System.currentTimeMillis() + 500;
            TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            ServerAddressManager.DEFAULT_BASE_ADDRESS = base;
        }
        RecyclerView rv = find.findViewById(R.id.ry_find);
        assertNull(rv.getAdapter());
        // With the address restored, a pull-up loads the first page and only then creates the
        // adapter with 6 items.
        loadMore(find.findViewById(R.id.smart_refresh));
        TestSupport.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 6);
    }

    static ArrayList<VideoPhotoBean> shorts() {
        ArrayList<VideoPhotoBean> list = new ArrayList<>();
        // Loads the first page of the feed and parses it into the list; waitFor throws after 10 s
        // if nothing arrives.
        API_GameVideo.ins().getVideoPhoto("", (data, code, msg, id, cache) -> list.addAll(GsonUtils.jsonToList(data, VideoPhotoBean.class)));
        TestSupport.waitFor(() -> !list.isEmpty());
        return list;
    }

    // the screen opened as FindAdapter opens it; its page on show
    View play(ArrayList<VideoPhotoBean> beans, int index) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), DyVideoActivity.class)
                .putExtra("bean", beans).putExtra("index", index);
        ActivityController<DyVideoActivity> c = Robolectric.buildActivity(DyVideoActivity.class, in).setup();
        opened.add(c);
        // Child 0 is the page on show, which is the one at the index passed in.
        return ((RecyclerView) c.get().findViewById(R.id.rv_video)).getChildAt(0);
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static int shown(View page, int id) {
        return page.findViewById(id).getVisibility();
    }

    @Test
    public void shortVideoPlaysPausesSeeksHidesControlsAndReplays() {
        View page = play(shorts(), 1);
        // Index 1 opens on the second video.
        assertEquals("城市夜景", text(page, R.id.tv_name));
        TestSupport.waitFor(() -> shown(page, R.id.bottom_ll) == View.VISIBLE);
        assertEquals(View.GONE, shown(page, R.id.cover));
        // 2 s of looper time: current 00:02 of a 00:06 video.
        idle(2000);
        assertEquals("00:02", text(page, R.id.tv_current));
        assertEquals("00:06", text(page, R.id.tv_duration));
        // untouched, the controls hide 3 s after the start
        assertEquals(View.VISIBLE, shown(page, R.id.bottom_ll));
        idle(1000);
        assertEquals(View.GONE, shown(page, R.id.bottom_ll));

        page.findViewById(R.id.pause_play).performClick();
        // The time stays 00:03 after one more second, so the tap paused playback.
        idle(1000);
        assertEquals("00:03", text(page, R.id.tv_current));
        // seek: a tap at the start of the bar
        View bar = page.findViewById(R.id.seekbar_progress);
        long t = SystemClock.uptimeMillis();
        // A down and up at x 0 seeks to the start of the video.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 5, 0));

        View video = page.findViewById(R.id.superVodPlayerView);
        // The first tap shows the controls and the second hides them again.
        video.performClick();
        video.performClick();
        assertEquals(View.GONE, shown(page, R.id.bottom_ll));
        video.performClick();
        // The third tap shows them and restarts the timer: still visible at 2.9 s, gone by 3.1 s.
        idle(2900);
        assertEquals(View.VISIBLE, shown(page, R.id.bottom_ll));
        idle(200);
        assertEquals(View.GONE, shown(page, R.id.bottom_ll));

        page.findViewById(R.id.pause_play).performClick();
        idle(1000);
        // Resumed after the seek, one second in reads 00:01.
        assertEquals("00:01", text(page, R.id.tv_current));
        idle(5000);
        // Five more seconds run past the 6 s end, and the cover returns.
        assertEquals(View.VISIBLE, shown(page, R.id.cover));
        // Tapping player starts the video again and hides the cover.
        page.findViewById(R.id.player).performClick();
        TestSupport.waitFor(() -> shown(page, R.id.cover) == View.GONE);
    }

    static void network(boolean on) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Replaces the active network with a Wi-Fi network that reports either connected or
        // disconnected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(on ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? State.CONNECTED : State.DISCONNECTED));
    }

    @Test
    public void noNetworkGivesToastAndNothingPlays() {
        // The list is fetched before the network is reported as down.
        ArrayList<VideoPhotoBean> beans = shorts();
        network(false);
        View page = play(beans, 0);
        // With no network the page shows the 网络异常 toast.
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        // with the network back, a second screen plays; by then the first would have begun too
        network(true);
        View other = play(beans, 0);
        TestSupport.waitFor(() -> shown(other, R.id.bottom_ll) == View.VISIBLE);
        idle(1000);
        // One second after the second screen starts, the first still shows its cover and no
        // controls, so it never began playing.
        assertEquals(View.VISIBLE, shown(page, R.id.cover));
        assertEquals(View.GONE, shown(page, R.id.bottom_ll));
    }
}
