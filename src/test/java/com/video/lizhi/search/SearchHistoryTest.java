/*
 * Checks the history chips and hot-word tabs on the search screen, and the rules for the history
 * string stored under video_seeklist, whose entries each end with ☆, newest first. Tests either
 * seed that string before opening the screen or build it through submitted searches. They then
 * compare the chips with it; chips reads each chip's tv_item text, followed by '|'.
 */
package com.video.lizhi.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.video.lizhi.R;
import com.video.lizhi.TestSupport;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.views.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SearchHomFragment's history chips and hot lists, and the history rules. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest extends SearchScreen {

    /**
     * Labels are read in layout order, so an empty flow gives an empty string.
     */
    private String chips() {
        ViewGroup flow = view(R.id.fl_history);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < flow.getChildCount(); i++) {
            sb.append(text(flow.getChildAt(i), R.id.tv_item)).append('|');
        }
        return sb.toString();
    }

    @Test
    public void historyChipsAndHotLists() {
        StringBuilder stored = new StringBuilder();
        // Forty entries, 搜索词10 to 搜索词49, make the flow report more than five rows, which brings up
        // the expand control.
        for (int i = 10; i < 50; i++) {
            stored.append("搜索词").append(i).append('☆');
        }
        PreferenceHelper.ins().storeShareStringData("video_seeklist", stored.toString());
        PreferenceHelper.ins().commit();
        open("");
        FlowLayout flow = view(R.id.fl_history);
        View more = view(R.id.v_down);
        View rows = view(R.id.rl_history);
        assertTrue(chips().startsWith("搜索词10|搜索词11|"));
        TestSupport.waitFor(() -> more.getVisibility() == View.VISIBLE);
        assertTrue(flow.getLenths() > 5);
        // Collapsed, the history block is three chip rows high; the expand tap grows it to five
        // rows and hides the control.
        assertEquals(3 * flow.getItemHeight(), rows.getLayoutParams().height);
        more.performClick();
        assertEquals(5 * flow.getItemHeight(), rows.getLayoutParams().height);
        assertEquals(View.GONE, more.getVisibility());

        flow.getChildAt(2).performClick();
        assertEquals("搜索词12", box().getText().toString());
        assertEquals(View.VISIBLE, view(R.id.rl_search_date_fm_root).getVisibility());
        // Searching a chip moves its word to the front while the others keep their order, in both
        // the chips and the stored string.
        assertTrue(chips().startsWith("搜索词12|搜索词10|搜索词11|搜索词13|"));
        assertTrue(history().startsWith("搜索词12☆搜索词10☆搜索词11☆搜索词13☆"));
        TestSupport.waitFor(() -> view(R.id.tv_empty).isShown());

        // Clearing the history empties the chips, hides the history title and blanks the stored
        // string.
        view(R.id.tv_calen).performClick();
        assertEquals(0, flow.getChildCount());
        assertEquals(View.GONE, view(R.id.search_root_title).getVisibility());
        assertEquals("", history());

        RecyclerView tabs = view(R.id.wl_tab);
        ViewPager pager = view(R.id.pg_pager);
        // The hot lists load asynchronously into four tabs with pager pages; tapping the first row
        // of page 0 searches that word.
        TestSupport.waitFor(() -> tabs.getChildCount() == 4 && pager.getChildCount() > 0);
        String titles = "";
        for (int i = 0; i < 4; i++) {
            titles += text(tabs.getChildAt(i), R.id.tv_tab);
        }
        assertEquals("热搜电视剧电影动漫", titles);
        assertEquals(4, pager.getAdapter().getCount());
        ((RecyclerView) pager.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("山海旧事", box().getText().toString());
        TestSupport.waitFor(() -> results() == 1);
        assertEquals("山海旧事☆", history());
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    /** Re-searching moves an entry and its chip to the front without a copy; a long one shows cut but is searched whole. */
    @Test
    public void historyOrderAndLongLabels() {
        open("");
        ime("无此片名");
        ime("一二三四五六七八九十一");
        ime("无此片名");
        assertEquals("无此片名☆一二三四五六七八九十一☆", history());
        assertEquals("无此片名|一二三四五六七八九十...|", chips());
        ((ViewGroup) view(R.id.fl_history)).getChildAt(1).performClick();
        assertEquals("一二三四五六七八九十一", box().getText().toString());
        assertTrue(history().startsWith("一二三四五六七八九十一☆无此片名☆"));
        assertEquals("一二三四五六七八九十...|无此片名|", chips());
        TestSupport.waitFor(() -> view(R.id.tv_empty).isShown());
    }

    /** 35 searches keep the newest 31 in the stored string. */
    @Test
    public void historyLimit() {
        open("");
        for (int i = 1; i <= 35; i++) {
            ime("词" + i);
        }
        // The stored string ends with ☆, so split drops the trailing empty piece and the length
        // counts entries: words 35 down to 5 make 31.
        String[] kept = history().split("☆");
        assertEquals(31, kept.length);
        assertEquals("词35", kept[0]);
        assertEquals("词5", kept[30]);
        TestSupport.waitFor(() -> view(R.id.tv_empty).isShown());
    }
}
