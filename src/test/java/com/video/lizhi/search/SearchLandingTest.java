/*
 * Launches the main screen and waits until the default search text has arrived, then switches to
 * the tab at index 1. It checks that hot chips, three cards and the search box each open the
 * expected screen with the expected extra.
 */
package com.video.lizhi.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.ScreenUtils;
import com.video.lizhi.TestSupport;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.search.SearchDataActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SearchHomeFragmentNew, page 1 of the main screen (the only page with these ids). */
@RunWith(RobolectricTestRunner.class)
public class SearchLandingTest extends SearchScreen {

    private Intent tap(View v, Class<?> opened) {
        // Reading an intent removes it, so the loop needs no body; draining the queue makes the
        // next read the intent caused by this click.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        v.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(opened.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void hotChipsCardsAndBox() {
        // Clearing the shared default text first lets the wait tell when the main screen has
        // loaded it again.
        ScreenUtils.searchDefaultText = "";
        launch(MainActivity.class, null);
        TestSupport.waitFor(() -> "山海旧事".equals(ScreenUtils.searchDefaultText));
        ((ViewGroup) view(R.id.ll_tabs)).getChildAt(1).performClick();
        ViewGroup chips = view(R.id.fl_history);
        TestSupport.waitFor(() -> chips.getChildCount() == 7);
        assertEquals("长夜行", ((TextView) chips.getChildAt(1)).getText().toString());
        assertEquals("长夜行", tap(chips.getChildAt(1), SearchDataActivity.class).getStringExtra("title"));
        // A label over 10 characters is shown cut but searched whole.
        assertEquals("海边日落之后的十二个...", ((TextView) chips.getChildAt(6)).getText().toString());
        assertEquals("海边日落之后的十二个夜晚", tap(chips.getChildAt(6), SearchDataActivity.class).getStringExtra("title"));

        // Each card's intent carries content '影片：' followed by its id, in card order.
        int[] cards = {R.id.card_view1, R.id.card_view2, R.id.card_view3};
        String[] ids = {"22968", "29549", "16043"};
        for (int i = 0; i < 3; i++) {
            assertEquals("影片：" + ids[i], tap(view(cards[i]), TVParticularsActivity.class).getStringExtra("content"));
        }
        assertEquals("山海旧事", box().getText().toString());
        assertEquals("山海旧事", tap(box(), SearchDataActivity.class).getStringExtra("title"));
    }
}
