/*
 * Opens the results screen the way callers do, through its static starter, and checks result
 * counts, the empty view, keyword changes, pull-to-refresh and load-more against the test server.
 * The pull helper starts the refresh layout in code and advances the main looper three seconds, so
 * its callbacks have run before the test waits on the adapter.
 */
package com.video.lizhi.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.video.lizhi.R;
import com.video.lizhi.ScreenUtils;
import com.video.lizhi.TestSupport;
import com.video.lizhi.future.search.SearchDataActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** SearchDataActivity's results, empty view, new keyword, refresh and load-more. */
@RunWith(RobolectricTestRunner.class)
public class SearchDataActivityTest extends SearchScreen {

    private void openData(String key) {
        SearchDataActivity.instens(ScreenUtils.getAppContext(), key);
        // The static starter only records a started intent on the application; that intent is read
        // back from the application shadow to build the activity.
        launch(SearchDataActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private RecyclerView.Adapter adapter() {
        return ((RecyclerView) view(R.id.rv_community)).getAdapter();
    }

    private void pull(boolean refresh) {
        SmartRefreshLayout layout = view(R.id.smart_refresh);
        // The assertion requires the layout to accept the pull started in code.
        assertTrue(refresh ? layout.autoRefresh() : layout.autoLoadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Refresh asks page 1 and replaces the list; load-more asks the next page (empty here); a new keyword restarts at 1. */
    @Test
    public void resultsEmptyViewNewKeywordRefreshAndLoadMore() {
        openData("林");
        TestSupport.waitFor(() -> shown(R.id.rv_community) == 4);
        assertEquals("林", text(activity.getWindow().getDecorView(), R.id.searc_key));
        View empty = view(R.id.ll_no_data);
        ime("无此影片");
        TestSupport.waitFor(() -> empty.isShown());
        assertEquals(View.GONE, view(R.id.ll_type).getVisibility());
        // An empty box falls back to the current keyword 林, so results return and the type bar
        // shows again.
        ime("");
        assertEquals("林", box().getText().toString());
        TestSupport.waitFor(() -> !empty.isShown() && view(R.id.ll_type).isShown());

        RecyclerView.Adapter before = adapter();
        pull(true);
        // A refresh appears as a new adapter instance holding page 1, which is how the wait tells
        // it apart from the old list.
        TestSupport.waitFor(() -> adapter() != before && adapter().getItemCount() == 4);
        boolean[] redrawn = {false};
        // The observer goes on the refreshed adapter so that the redraw from the empty load-more
        // page is seen even though the count stays at 4.
        adapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });
        RecyclerView.Adapter refreshed = adapter();
        pull(false);
        TestSupport.waitFor(() -> redrawn[0]);
        assertEquals(4, adapter().getItemCount());
        ime("长夜行");
        TestSupport.waitFor(() -> shown(R.id.rv_community) == 1);
        // A new keyword builds yet another adapter instead of reusing the refreshed one.
        assertNotSame(refreshed, adapter());
        assertEquals("长夜行", text(activity.getWindow().getDecorView(), R.id.searc_key));

        view(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyBoxAndNoKeywordGiveToast() {
        // With no keyword to fall back on, an empty box gives the toast.
        openData("");
        ime("");
        assertEquals("搜索词不能为空", ShadowToast.getTextOfLatestToast());
    }
}
