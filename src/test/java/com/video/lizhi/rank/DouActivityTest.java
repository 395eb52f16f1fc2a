/*
 * Launches the two activity pages with an entry from the dou_activities array of
 * /stubserver/data.json, passed as the "data" extra. Tests check the title, content and background
 * colour, then the copy button's timed flow: a toast, no jump at 1900 ms, a VIEW intent by 2000
 * ms, and the copied text on the clipboard. They also cover the back-link branches, the logged
 * "shop_click_browse" event, and the product or section-activity list on page two.
 */
package com.video.lizhi.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.video.lizhi.R;
import com.video.lizhi.TestSupport;
import com.video.lizhi.doustore.activity.DouActivityPageOne;
import com.video.lizhi.doustore.activity.DouActivityPageTwo;
import com.video.lizhi.server.entry.DouStoreActivityConfigData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

/** The two Douyin activity pages, launched with an activity entry of the server's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DouActivityTest {
    /**
     * Toast text that must appear right after the copy button is tapped.
     */
    private static final String COPIED = "分享抖口令已经自动复制，\n 即将跳转抖音";

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /**
     * Reads the resource again on each call and picks the entry whose activity_id equals id. Gson
     * turns that entry into DouStoreActivityConfigData, which is sent along with a "title" extra.
     * An unknown id fails with the id as the message.
     */
    private static <T extends Activity> T open(Class<T> cls, String id) {
        JsonElement all = JsonParser.parseReader(new InputStreamReader(
                DouActivityTest.class.getResourceAsStream("/stubserver/data.json"), StandardCharsets.UTF_8));
        for (JsonElement e : all.getAsJsonObject().getAsJsonArray("dou_activities")) {
            if (e.getAsJsonObject().get("activity_id").getAsString().equals(id)) {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls)
                        .putExtra("data", new Gson().fromJson(e, DouStoreActivityConfigData.class)).putExtra("title", "活动");
                return Robolectric.buildActivity(cls, intent).setup().get();
            }
        }
        throw new AssertionError(id);
    }

    /**
     * A one-slot array holds the result, because the lambda cannot assign a local.
     * getNextStartedActivity removes the intent from the queue, so the intent seen while polling
     * is the one returned.
     */
    private static Intent nextView(Activity a) {
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, next[0].getAction());
        return next[0];
    }

    /**
     * Returns null when the clipboard has no primary clip; otherwise returns the first item's
     * text.
     */
    private static String clip(Activity a) {
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.hasPrimaryClip() ? cm.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    /**
     * The looper clock advances by 1900 ms, with no activity started yet, then by 100 ms more,
     * when the VIEW intent must appear. The jump therefore falls after 1900 ms and no later than
     * 2000 ms of looper time. The link must end with link, and the clipboard must hold the fixed
     * command text.
     */
    private static void copyThenJump(Activity a, String link) {
        a.findViewById(R.id.copy_dou_kouling).performClick();
        TestSupport.waitFor(() -> COPIED.equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(nextView(a).getDataString().endsWith(link));
        assertEquals("复制口令 8#好物直播节#打开即可参与", clip(a));
    }

    /**
     * Matches any log under tag "MobclickAgent" whose message begins with the event name.
     */
    private static boolean logged(String event) {
        return ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.startsWith(event));
    }

    /**
     * Entry a1 shows its title, content and #FF5A5F background, with the go-to-live card visible.
     * After the copy-and-jump flow, the back-link button opens an alert dialog, logs
     * "shop_click_browse" and starts a VIEW intent for the same link. The return button finishes
     * the page.
     */
    @Test
    public void pageOneShowsConfigCopiesAndJumps() {
        DouActivityPageOne a = open(DouActivityPageOne.class, "a1");
        assertEquals("好物直播节", Views.texts(a.findViewById(R.id.tv_title), 0).get(0));
        assertEquals("直播间限时好价，口令直达。", Views.texts(a.findViewById(R.id.tv_content), 0).get(0));
        assertEquals(Color.parseColor("#FF5A5F"), ((ColorDrawable) a.findViewById(R.id.iv_bg).getBackground()).getColor());
        assertEquals(View.VISIBLE, a.findViewById(R.id.cv_show_goto_live).getVisibility());

        copyThenJump(a, "activity_id=a1&full_screen=1");
        a.findViewById(R.id.iv_goback).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(logged("shop_click_browse"));
        assertTrue(nextView(a).getDataString().endsWith("activity_id=a1&full_screen=1"));

        a.findViewById(R.id.iv_return_btn).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * Entry a2 hides the go-to-live card; its back-link button opens the link at once and puts
     * nothing on the clipboard. Entry a3 shows the error toast and starts no activity.
     */
    @Test
    public void linkBranchesAndHiddenButton() {
        DouActivityPageOne h5Only = open(DouActivityPageOne.class, "a2");
        assertEquals(View.GONE, h5Only.findViewById(R.id.cv_show_goto_live).getVisibility());
        h5Only.findViewById(R.id.iv_goback).performClick();
        assertTrue(nextView(h5Only).getDataString().endsWith("activity_id=a2"));
        assertNull(clip(h5Only));

        DouActivityPageOne none = open(DouActivityPageOne.class, "a3");
        none.findViewById(R.id.iv_goback).performClick();
        TestSupport.waitFor(() -> "跳转错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    /**
     * Page two with a1 lists three products with titles and prices. The content text is read from
     * inside the list, and the title from outside it. The copy flow and back-link behave as on
     * page one, except that the back-link button is found inside the list.
     */
    @Test
    public void pageTwoListsProductsAndJumps() {
        DouActivityPageTwo a = open(DouActivityPageTwo.class, "a1");
        View list = a.findViewById(R.id.wl_list);
        TestSupport.waitFor(() -> Views.texts(list, R.id.dou_item_title).size() == 3);
        assertEquals(Arrays.asList("保温杯 500ml", "蓝牙耳机", "坚果礼盒"), Views.texts(list, R.id.dou_item_title));
        assertEquals(Arrays.asList("¥39.9", "¥129.0", "¥59.0"), Views.texts(list, R.id.dou_item_price));
        assertEquals("直播间限时好价，口令直达。", Views.texts(list, R.id.tv_content).get(0));
        assertEquals("好物直播节", Views.texts(a.findViewById(R.id.tv_title), 0).get(0));

        copyThenJump(a, "activity_id=a1&full_screen=1");
        list.findViewById(R.id.iv_goback).performClick();
        assertTrue(nextView(a).getDataString().endsWith("activity_id=a1&full_screen=1"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(logged("shop_click_browse"));
    }

    /**
     * For a2, which has no products, the list shows two activity titles from the same section, and
     * the content card is hidden.
     */
    @Test
    public void pageTwoWithoutProductsListsTheSectionsActivities() {
        DouActivityPageTwo a = open(DouActivityPageTwo.class, "a2");
        View list = a.findViewById(R.id.wl_list);
        TestSupport.waitFor(() -> Views.texts(list, R.id.dou_item_title).size() == 2);
        assertEquals(Arrays.asList("好物直播节", "零食狂欢周"), Views.texts(list, R.id.dou_item_title));
        assertEquals(View.GONE, list.findViewById(R.id.cv_content_root).getVisibility());
    }

    /**
     * The data is built inline with only activity_id, sectionid and title, and no "title" extra is
     * passed. The background keeps #FFF3E0, and the list shows just the given title.
     */
    @Test
    public void pageTwoWithoutBackgroundColourKeepsTheLayoutsOwn() {
        // Gson's lenient parsing accepts these unquoted names and single-quoted values.
        DouStoreActivityConfigData data = new Gson().fromJson("{activity_id:'a3',sectionid:'s2',title:'数码尝鲜'}", DouStoreActivityConfigData.class);
        DouActivityPageTwo a = Robolectric.buildActivity(DouActivityPageTwo.class,
                new Intent(RuntimeEnvironment.getApplication(), DouActivityPageTwo.class).putExtra("data", data)).setup().get();
        assertEquals(Color.parseColor("#FFF3E0"), ((ColorDrawable) a.findViewById(R.id.iv_bg).getBackground()).getColor());
        TestSupport.waitFor(() -> Views.texts(a.findViewById(R.id.wl_list), R.id.dou_item_title).equals(Arrays.asList("数码尝鲜")));
    }
}
