/*
 * Opens the filtered grid screen through its static starter from a bare host activity, then
 * replays the recorded intent to build it. It checks the title, the three-column layout, paging
 * and the failure path against the test server.
 */
package com.video.lizhi.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.TestSupport;
import com.video.lizhi.future.search.SearchItemDateActivity;
import com.video.lizhi.server.net.ServerAddressManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** SearchItemDateActivity's filtered 3-column grid. */
@RunWith(RobolectricTestRunner.class)
public class SearchItemDateActivityTest extends SearchScreen {

    private void openGrid(String param, String value) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchItemDateActivity.startSearchItemDateActivity(host, param, value);
        // The starter is called on a separate host so that its started intent can be read back
        // from that host's shadow.
        launch(SearchItemDateActivity.class, shadowOf(host).getNextStartedActivity());
    }

    /** The first request (page 0) gets the first page; reaching its end appends page 2. */
    @Test
    public void gridLoadsPagesAndGoesBack() {
        openGrid("area", "全部");
        RecyclerView grid = view(R.id.rv_community);
        assertEquals("全部", text(grid.getRootView(), R.id.tv_title));
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 10);
        // Scrolling far past the end triggers load-more, and the count going from 10 to 19 means
        // the next page added 9 items.
        grid.scrollBy(0, 5000);
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 19);
        view(R.id.title_bar).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadShowsServerMessage() {
        // The base address is a shared static field, so finally restores it even if the wait times
        // out, and the assertions run only after the restore.
        String base = ServerAddressManager.DEFAULT_BASE_ADDRESS;
        // Requests to this address get the server's error answer for a missing key.
        ServerAddressManager.DEFAULT_BASE_ADDRESS = base + "/search/associate?";
        try {
            openGrid("type", "电影");
            TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            ServerAddressManager.DEFAULT_BASE_ADDRESS = base;
        }
        assertEquals("缺少参数 key", ShadowToast.getTextOfLatestToast());
        // A failed first load leaves the grid adapter with no items.
        assertEquals(0, ((RecyclerView) view(R.id.rv_community)).getAdapter().getItemCount());
    }
}
