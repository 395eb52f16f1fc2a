/*
 * Drives the search screen through its associate-word list, result list and stored history, using
 * the SearchScreen helpers against the test server that starts before each test. Each test opens a
 * fresh SearchActivity with a hint and then types or submits a keyword. It waits for the
 * asynchronous lists and then checks visibility, the box text and the history string. In that
 * string each keyword is followed by ☆ and the newest comes first.
 */
package com.video.lizhi.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** SearchActivity's associate words, search, clear and finish, and its rules. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends SearchScreen {

    @Test
    public void typeTapSearchClearAndFinish() {
        open("");
        View hot = view(R.id.cd_search_hot);
        RecyclerView words = view(R.id.wl_ls);
        box().setText("林");
        // Typing alone fetches associate words asynchronously, so the wait needs both the hot
        // panel shown and two rows laid out before row 0 can be read.
        TestSupport.waitFor(() -> hot.getVisibility() == View.VISIBLE && words.getChildCount() == 2);
        assertEquals("林一舟", text(words.getChildAt(0), R.id.tv_word));
        // A tap fills the box, hides the hot panel and shows the results container at once, but
        // the results arrive later and are waited for separately.
        words.getChildAt(0).performClick();
        assertEquals("林一舟", box().getText().toString());
        assertEquals(View.GONE, hot.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rl_search_date_fm_root).getVisibility());
        TestSupport.waitFor(() -> results() == 3);
        assertEquals("林一舟☆", history());

        ime("长夜");
        TestSupport.waitFor(() -> results() == 1);
        assertEquals("长夜☆林一舟☆", history());

        view(R.id.ib_clear).performClick();
        assertEquals("", box().getText().toString());
        assertEquals(View.GONE, view(R.id.rl_search_date_fm_root).getVisibility());
        assertEquals(View.GONE, view(R.id.ib_clear).getVisibility());
        // With the box cleared and an empty hint, submitting gives the empty-keyword toast instead
        // of searching.
        box().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索词不能为空", ShadowToast.getTextOfLatestToast());

        view(R.id.tv_fnish).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyBoxSearchesTheHint() {
        open("风起长安");
        assertEquals("", box().getText().toString());
        // An empty box takes the hint as its keyword, so the hint is both searched and stored in
        // history.
        box().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("风起长安", box().getText().toString());
        TestSupport.waitFor(() -> results() == 1);
        assertEquals("风起长安☆", history());
    }

    /** The key already asked for is not asked again, so no associate list pops up over the results. */
    @Test
    public void associateWordsNotRequestedAgainForTheSameKey() {
        open("");
        View hot = view(R.id.cd_search_hot);
        RecyclerView words = view(R.id.wl_ls);
        box().setText("长夜行");
        TestSupport.waitFor(() -> hot.getVisibility() == View.VISIBLE && words.getAdapter().getItemCount() == 1);
        ime("长夜行");
        TestSupport.waitFor(() -> results() == 1);
        box().setText("林");
        TestSupport.waitFor(() -> words.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, hot.getVisibility());
    }
}
