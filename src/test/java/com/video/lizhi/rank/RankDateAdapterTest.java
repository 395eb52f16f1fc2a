/*
 * Tests RankDateAdapter on its own inside a plain activity, bound to four fixed rank items and the
 * list title "热播榜". Rows are read through their bound view holders. The tests check the medal
 * backgrounds for the first three places, the italic number from the fourth, how the actor,
 * category and description texts are built, and the detail intent and click log on a tap. The
 * collect toggle is checked through login, the row icon, a per-item preference flag and the list
 * HistoryActivity shows in mode 2.
 */
package com.video.lizhi.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.video.lizhi.R;
import com.video.lizhi.TestSupport;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.rankalbum.adapter.RankDateAdapter;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.RankInfo;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.server.net.ServerAddressManager;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.logic.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rank list in a launched activity, its badges, texts, taps and the collect toggle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class RankDateAdapterTest {
    /**
     * Four items that cover the text branches: the first has actors and two categories, the second
     * an empty actor and no category, the third an empty category, and the fourth a single
     * category.
     */
    private static final String ITEMS = "[{news_id:'t5r1',title:'山海旧事',act:'林一舟,苏晚',cat:'古装,爱情',desc:'半生悲欢'},"
            + "{news_id:'t5r2',title:'长夜行',act:'',desc:'怪事'},{news_id:'t5r3',title:'星河少年',act:'风间凛',cat:'',desc:'星河'},"
            + "{news_id:'t5r4',title:'小小厨神',act:'豆豆',cat:'益智',desc:'厨房'}]";
    private Activity host;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.startServer();
        // A fresh host and list are built before every test, so row state never carries over. The
        // adapter gets the host, the items and the title that later appears in the click log. The
        // wait for four children relies on the 1600 dp screen fitting all the rows.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        List<RankInfo.Lists> items = new Gson().fromJson(ITEMS, new TypeToken<List<RankInfo.Lists>>() { }.getType());
        list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new RankDateAdapter(host, items, "热播榜"));
        host.setContentView(list);
        TestSupport.waitFor(() -> list.getChildCount() == 4);
    }

    /**
     * Works only for a bound position: findViewHolderForAdapterPosition returns null for a row not
     * laid out, and the call would then throw.
     */
    private View row(int i, int id) {
        return list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    private String text(int i, int id) {
        return ((TextView) row(i, id)).getText().toString();
    }

    /**
     * Compares constant states to tell whether the view shows the given drawable resource, reading
     * the background when background is true and the ImageView drawable otherwise.
     */
    private boolean shows(View v, int drawable, boolean background) {
        return (background ? v.getBackground() : ((ImageView) v).getDrawable()).getConstantState()
                == host.getDrawable(drawable).getConstantState();
    }

    /**
     * Opens HistoryActivity through its starter with mode 2 and reads the plain_list items as
     * strings. A hidden list counts as empty, so no collected items gives an empty result.
     */
    private List<String> collects() {
        HistoryActivity.startActivity(host, 2);
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView l = h.findViewById(R.id.plain_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; l.getVisibility() == View.VISIBLE && i < l.getCount(); i++) {
            out.add((String) l.getItemAtPosition(i));
        }
        return out;
    }

    /**
     * The first three rows show medal backgrounds with empty text, while the fourth shows "4" with
     * an italic span. Actors are joined with spaces; an empty actor field gives the unknown text;
     * categories are joined with " · "; a missing or empty category hides tv_form. Tapping row
     * index 3 logs position=4 (one-based) with value=热播榜, and opens TVParticularsActivity with the
     * news id in "content" and fromRank true.
     */
    @Test
    public void rowsShowRankTextsAndOpenTheDetail() {
        int[] medals = {R.drawable.rank_one_ico, R.drawable.rank_two_ico, R.drawable.rank_three_ico};
        for (int i = 0; i < 3; i++) {
            assertTrue(shows(row(i, R.id.tv_rank_position), medals[i], true));
            assertEquals("", text(i, R.id.tv_rank_position));
        }
        Spanned fourth = (Spanned) ((TextView) row(3, R.id.tv_rank_position)).getText();
        assertEquals("4", fourth.toString());
        assertEquals(Typeface.ITALIC, fourth.getSpans(0, 1, StyleSpan.class)[0].getStyle());
        assertTrue(text(0, R.id.tv_actor).matches("主演：林一舟 +苏晚"));
        assertEquals("主演：未知", text(1, R.id.tv_actor));
        assertEquals("古装 · 爱情", text(0, R.id.tv_form));
        assertEquals(View.GONE, row(1, R.id.tv_form).getVisibility());
        assertEquals(View.GONE, row(2, R.id.tv_form).getVisibility());
        assertEquals("简介：半生悲欢", text(0, R.id.tv_describe));
        assertEquals("山海旧事", text(0, R.id.tv_title));

        // Clicks the fourth row's whole item view, not a child button.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream()
                .anyMatch(l -> l.msg.startsWith("click_rank_list_video") && l.msg.contains("position=4") && l.msg.contains("value=热播榜")));
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(TVParticularsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("影片：t5r4", detail.getStringExtra("content"));
        assertTrue(detail.getBooleanExtra("fromRank", false));
    }

    /**
     * While logged out, a collect tap starts LoginActivity for result with code 10003 and leaves
     * the icon unselected. Once a user is saved, taps on rows 0 and 1 select their icons, set
     * "newsid" plus the news id to true, and list both titles, newest first. Tapping row 0 again
     * clears its icon and flag and removes it from the list.
     */
    @Test
    public void collectNeedsLoginThenTogglesIconFlagAndRecord() {
        row(0, R.id.ll_collect).performClick();
        ShadowActivity.IntentForResult login = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(10003, login.requestCode);
        assertTrue(shows(row(0, R.id.iv_collect), R.drawable.icon_collect_nor, false));

        UserManager.ins().saveUserInfo(new Gson().fromJson("{uid:'t5_rank'}", User.class));
        row(0, R.id.ll_collect).performClick();
        TestSupport.waitFor(() -> shows(row(0, R.id.iv_collect), R.drawable.icon_collect_sel, false));
        row(1, R.id.ll_collect).performClick();
        TestSupport.waitFor(() -> shows(row(1, R.id.iv_collect), R.drawable.icon_collect_sel, false));
        // The flag key is "newsid" followed by the item's news_id, so row 0 uses "newsidt5r1".
        assertTrue(PreferenceHelper.ins().getBooleanShareData("newsidt5r1", false));
        assertEquals(Arrays.asList("长夜行", "山海旧事"), collects());

        row(0, R.id.ll_collect).performClick();
        TestSupport.waitFor(() -> shows(row(0, R.id.iv_collect), R.drawable.icon_collect_nor, false));
        // The default true means this check passes only if the flag was actually stored as false.
        assertFalse(PreferenceHelper.ins().getBooleanShareData("newsidt5r1", true));
        assertEquals(Arrays.asList("长夜行"), collects());
    }

    /**
     * With a user saved and the base address pointed at loopback port 1, the collect request
     * fails. Exactly one toast is shown, and the icon and the "newsidt5r3" flag stay unset.
     */
    @Test
    public void failedCollectShowsTheErrorOnceAndChangesNothing() {
        UserManager.ins().saveUserInfo(new Gson().fromJson("{uid:'t5_down'}", User.class));
        String base = ServerAddressManager.DEFAULT_BASE_ADDRESS;
        ServerAddressManager.DEFAULT_BASE_ADDRESS = "http://127.0.0.1:1";
        try {
            row(2, R.id.ll_collect).performClick();
            TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);
        } finally {
            // The address is restored in finally, so the later assertions and other tests use the
            // working server even if the wait fails.
            ServerAddressManager.DEFAULT_BASE_ADDRESS = base;
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(shows(row(2, R.id.iv_collect), R.drawable.icon_collect_nor, false));
        assertFalse(PreferenceHelper.ins().getBooleanShareData("newsidt5r3", false));
    }
}
