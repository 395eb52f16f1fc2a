/*
 * Drives MainActivity under Robolectric against the local stub server, checking the bottom
 * navigation, the home page's column tabs (fetched from the server or read from preferences), the
 * top bar's search text, colour and alpha, the return-home ad, and the search-bar shortcuts. Each
 * test opens activities through launch(), which records the controller so tearDown can close it.
 * Tests that need a filled tab pager use launchWithTabs, which blocks until the adapter holds the
 * expected number of tabs. Every wait goes through TestSupport.waitFor, which idles the main
 * looper so network answers posted to it are delivered before the check runs.
 */
package com.video.lizhi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nextjoy.library.runtime.event.EventManager;
import com.video.lizhi.R;
import com.video.lizhi.ScreenUtils;
import com.video.lizhi.TestSupport;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.search.SearchActivity;
import com.video.lizhi.future.search.SearchHomeFragmentNew;
import com.video.lizhi.future.user.activity.DownloadTestActivity;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.future.user.fragment.CheckUserCenterFragment;
import com.video.lizhi.future.user.fragment.CloumnFragment;
import com.video.lizhi.future.user.fragment.FindFragment;
import com.video.lizhi.future.video.fragment.CheckTvFragment;
import com.video.lizhi.future.video.fragment.CheckVideoFragment;
import com.video.lizhi.future.video.fragment.MovieListFragment;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.server.net.ServerAddressManager;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.logic.UserManager;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The main screen and its home page (CheckVideoFragment). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Tab titles, in order, that a fresh fetch from the stub server yields; compared with the
     * indicator's titles whenever the server list is expected.
     */
    private static final List<String> SERVER_TABS = Arrays.asList("刷一刷", "精选", "电视剧", "电影", "动漫", "综艺");
    /**
     * Every controller opened in a test, so tearDown can close each one. Tests that relaunch take
     * index 0 out and destroy it themselves, so no controller is closed twice.
     */
    private final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    /**
     * The static ScreenUtils search text and history flag are cleared before each launch, so
     * values left by an earlier test cannot reach the search-bar assertions. The log is cleared so
     * log-based checks see only this test's events. startServer starts the server only on its
     * first call in the JVM.
     */
    @Before
    public void setUp() {
        TestSupport.startServer();
        ScreenUtils.searchDefaultText = "";
        ScreenUtils.historyHiddenFlag = "";
        ShadowLog.clear();
    }

    /**
     * Walks each activity this test opened down through pause, stop and destroy. Controllers
     * removed from the list earlier were already destroyed by the test.
     */
    @After
    public void tearDown() {
        for (ActivityController<MainActivity> c : launched) {
            c.pause().stop().destroy();
        }
    }

    /**
     * setup() takes the activity through create, start and resume to visible before it returns.
     * The controller is kept for tearDown.
     */
    private MainActivity launch() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        launched.add(c);
        return c.get();
    }

    /**
     * The adapter can still be null right after launch, as the failed-request test allows, so the
     * null check must come before getCount. count is 6 for the server list and 2 for the cached
     * two-tab list.
     */
    private MainActivity launchWithTabs(int count) {
        MainActivity a = launch();
        TestSupport.waitFor(() -> pager(a).getAdapter() != null && pager(a).getAdapter().getCount() == count);
        return a;
    }

    private static ViewPager pager(MainActivity a) {
        return a.findViewById(R.id.tabs_viewpager);
    }

    /**
     * Tests treat index i of the result as the title of tab i, which relies on collect keeping
     * child order.
     */
    private static List<TextView> titles(MainActivity a) {
        List<TextView> out = new ArrayList<>();
        collect(a.findViewById(R.id.magic_indicator), out);
        return out;
    }

    private static List<String> titleTexts(MainActivity a) {
        List<String> out = new ArrayList<>();
        for (TextView t : titles(a)) {
            out.add(t.getText().toString());
        }
        return out;
    }

    /**
     * Depth-first and in child order. A TextView is added and its children are not searched; a
     * ViewGroup's children are visited in index order; any other view is skipped.
     */
    private static void collect(View v, List<TextView> out) {
        if (v instanceof TextView) {
            out.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Calls getItem on the adapter directly rather than looking up an attached fragment. The cast
     * requires the pager's adapter to be a FragmentPagerAdapter.
     */
    private static Fragment page(MainActivity a, int i) {
        return ((androidx.fragment.app.FragmentPagerAdapter) pager(a).getAdapter()).getItem(i);
    }

    /**
     * Scans the activity's top-level fragments and fails as soon as a second visible one turns up.
     * The result is therefore the single shown bottom page, or null if none is visible.
     */
    private static Fragment shownPage(MainActivity a) {
        Fragment shown = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertNull("only one page shown", shown);
                shown = f;
            }
        }
        return shown;
    }

    private static PreferenceHelper prefs() {
        return PreferenceHelper.ins();
    }

    /**
     * Each bottom tab from 1 to 4 must show the fragment class at expected[i - 1]. Tapping tab 0
     * must bring back the very same home instance, which shows the home page is kept while other
     * pages are shown.
     */
    @Test
    public void startShowsHomeFirstAndSwitchesPages() {
        MainActivity a = launchWithTabs(6);
        Fragment home = shownPage(a);
        assertTrue(home instanceof CheckVideoFragment);
        ViewGroup tabs = a.findViewById(R.id.ll_tabs);
        Class<?>[] expected = {SearchHomeFragmentNew.class, CloumnFragment.class, FindFragment.class, CheckUserCenterFragment.class};
        for (int i = 1; i <= 4; i++) {
            tabs.getChildAt(i).performClick();
            assertEquals(expected[i - 1], shownPage(a).getClass());
            // Tab 1 is the search landing page; its hot-word request is waited out here, for the
            // reason given on waitForHotChips.
            if (i == 1) {
                waitForHotChips(a);
            }
        }
        tabs.getChildAt(0).performClick();
        assertSame(home, shownPage(a));
    }

    /**
     * After the server's six tabs load, the pager starts on item 1, with a MovieListFragment at 0
     * and a CheckTvFragment at 1. The search bar takes the selected tab's text. Tapping the fourth
     * title moves the pager and stores that index along with a true flag.
     */
    @Test
    public void homeTabsFetchedShownAndSwitched() {
        MainActivity a = launchWithTabs(6);
        assertEquals(SERVER_TABS, titleTexts(a));
        assertEquals(1, pager(a).getCurrentItem());
        assertTrue(page(a, 0) instanceof MovieListFragment);
        assertTrue(page(a, 1) instanceof CheckTvFragment);
        assertEquals("长夜行", text(a, R.id.search_title));
        assertEquals(View.GONE, a.findViewById(R.id.loding_pd).getVisibility());
        // Title index 3 is the fourth tab; after the tap the pager is polled because the page
        // change is not asserted as immediate.
        titles(a).get(3).performClick();
        TestSupport.waitFor(() -> pager(a).getCurrentItem() == 3);
        assertEquals("孤岛救援", text(a, R.id.search_title));
        // The selected tab index is stored under the "tab_user_seeting_boolen" int key, and the
        // "tab_user_seeting_key" flag becomes true.
        assertEquals(3, prefs().getIntShareData("tab_user_seeting_boolen", 0));
        assertTrue(prefs().getBooleanShareData("tab_user_seeting_key", false));
    }

    /**
     * With a two-tab list cached, the flag false and the stored int at 3, the launch shows the
     * cached tabs and the first entry's search text, and leaves the cached string untouched. After
     * the int is changed to 2, the next launch fetches the six server tabs and writes back 3 and
     * true.
     */
    @Test
    public void tabListCachedWhileTimesUnchangedElseRefetched() {
        // Two tab entries, each with name, column_id and search_default_text; the first entry's
        // search text is what the search bar must show.
        String cached = "{\"list\":[{\"name\":\"电影\",\"column_id\":\"3\",\"search_default_text\":\"缓存\"},"
                + "{\"name\":\"综艺\",\"column_id\":\"5\",\"search_default_text\":\"x\"}]}";
        prefs().storeShareStringData("tab_user_seeting_string", cached);
        prefs().storeBooleanShareData("tab_user_seeting_key", false);
        prefs().storeIntShareData("tab_user_seeting_boolen", 3);
        // Committed before launch so the activity reads these values on its first start.
        prefs().commit();
        MainActivity a = launchWithTabs(2);
        assertEquals(Arrays.asList("电影", "综艺"), titleTexts(a));
        assertEquals("缓存", text(a, R.id.search_title));
        assertEquals(cached, prefs().getStringShareData("tab_user_seeting_string", ""));

        // Activity a stays open; both it and b are closed in tearDown.
        prefs().storeIntShareData("tab_user_seeting_boolen", 2);
        prefs().commit();
        MainActivity b = launchWithTabs(6);
        assertEquals(SERVER_TABS, titleTexts(b));
        assertEquals(3, prefs().getIntShareData("tab_user_seeting_boolen", 0));
        assertTrue(prefs().getBooleanShareData("tab_user_seeting_key", false));
    }

    /**
     * The base address is pointed at a loopback port that was bound and then released, so the tab
     * request fails. The overlay, the toast and an empty pager follow. The search bar falls back
     * to the first entry of "video_seeklist", whose entries are split on the ☆ character. Once the
     * address is restored, tapping the overlay fetches the six server tabs.
     */
    @Test
    public void failedRequestShowsErrorOverlayAndTapRetriesAndPastSearchFillsBar() throws Exception {
        prefs().storeShareStringData("video_seeklist", "海上钢琴师☆星河少年");
        prefs().commit();
        String live = ServerAddressManager.DEFAULT_BASE_ADDRESS;
        // Port 0 asks the system for a free port. Try-with-resources closes the socket before
        // launch, so nothing should be listening there.
        try (ServerSocket s = new ServerSocket(0)) {
            ServerAddressManager.DEFAULT_BASE_ADDRESS = "http://127.0.0.1:" + s.getLocalPort();
        }
        MainActivity a;
        View error;
        try {
            a = launch();
            error = a.findViewById(R.id.error_bg);
            TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
            assertEquals("海上钢琴师", text(a, R.id.search_title));
            assertEquals("网络出错啦！", ShadowToast.getTextOfLatestToast());
            assertEquals(0, pager(a).getAdapter() == null ? 0 : pager(a).getAdapter().getCount());
        } finally {
            ServerAddressManager.DEFAULT_BASE_ADDRESS = live;
        }
        // The address is already live again here, so the retry this tap starts gets a real answer.
        error.performClick();
        TestSupport.waitFor(() -> error.getVisibility() == View.GONE);
        assertEquals(SERVER_TABS, titleTexts(a));
        assertEquals("长夜行", text(a, R.id.search_title));
    }

    /**
     * The search landing page's et_search must hold the expected text right after the bottom-tab
     * switch. The test then waits for the hot chips, so their answer arrives while this activity
     * is alive.
     */
    @Test
    public void homeSearchTextIsTheSearchLandingHint() {
        MainActivity a = launchWithTabs(6);
        ((ViewGroup) a.findViewById(R.id.ll_tabs)).getChildAt(1).performClick();
        assertEquals("山海旧事", ((TextView) shownPage(a).getView().findViewById(R.id.et_search)).getText().toString());
        waitForHotChips(a);
    }

    /** The landing page's hot words must arrive while it is alive: a late answer would reach a later test. */
    private static void waitForHotChips(MainActivity a) {
        // Each child of fl_history is one hot-word chip; the wait ends when the first one is
        // added.
        ViewGroup chips = shownPage(a).getView().findViewById(R.id.fl_history);
        TestSupport.waitFor(() -> chips.getChildCount() > 0);
    }

    /**
     * Opens the order dialog, moves the second row up and confirms. The first two titles swap, and
     * the pager sits on 0 showing the same fragment that was open at index 1. The order survives a
     * relaunch, where page 0 is built as a CheckTvFragment.
     */
    @Test
    public void changedOrderRebuildsTabsKeepsPageAndSurvivesRestart() {
        MainActivity a = launchWithTabs(6);
        Fragment open = page(a, 1);
        a.findViewById(R.id.ll_paixu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup rows = dialog.findViewById(R.id.ll_paixu_list);
        // Moving row index 1 up swaps it with row 0, which gives the order asserted below.
        rows.getChildAt(1).findViewById(R.id.tv_paixu_up).performClick();
        dialog.findViewById(R.id.tv_paixu_done).performClick();
        // The dialog is polled rather than checked once, so a dismissal posted to the looper is
        // also covered.
        TestSupport.waitFor(() -> !dialog.isShowing());
        List<String> order = Arrays.asList("精选", "刷一刷", "电视剧", "电影", "动漫", "综艺");
        assertEquals(order, titleTexts(a));
        assertEquals(0, pager(a).getCurrentItem());
        // assertSame shows the open page object was moved to index 0, not rebuilt.
        assertSame(open, page(a, 0));
        assertTrue(page(a, 1) instanceof MovieListFragment);
        ShadowLog.clear();
        // setCurrentItem without smooth scrolling; the log was cleared just above, so only this
        // change is counted.
        pager(a).setCurrentItem(2, false);
        // the rebuilt tabs still report a page change once
        assertEquals(1, ShadowLog.getLogsForTag("MobclickAgent").stream().filter(l -> l.msg.startsWith("home_top_tab")).count());

        // Removes a's controller and destroys it here, so the relaunch reads the stored order from
        // disk and tearDown closes only b.
        launched.remove(0).pause().stop().destroy();
        MainActivity b = launchWithTabs(6);
        assertEquals(order, titleTexts(b));
        assertTrue(page(b, 0) instanceof CheckTvFragment);
    }

    /**
     * Once tab 2 is selected, the top bar is visible at alpha 0. Scrolling its list raises the
     * alpha to the list's vertical scroll offset divided by 505; for example, a real 200 px move
     * gives 200 / 505, about 0.396.
     */
    @Test
    public void tabPageScrollFadesInTopBar() {
        MainActivity a = launchWithTabs(6);
        View bar = a.findViewById(R.id.top_rl);
        titles(a).get(2).performClick();
        TestSupport.waitFor(() -> pager(a).getCurrentItem() == 2 && bar.getVisibility() == View.VISIBLE);
        assertEquals(0f, bar.getAlpha(), 0.001f);
        // Waits for items first, because an empty list cannot scroll and the alpha would stay 0.
        RecyclerView list = page(a, 2).getView().findViewById(R.id.check_tv_list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.scrollBy(0, 200);
        TestSupport.waitFor(() -> bar.getAlpha() > 0f);
        assertEquals(list.computeVerticalScrollOffset() / 505f, bar.getAlpha(), 0.001f);
    }

    /**
     * Sends event code 21767 twice with different integer arguments. (600, 0) must give an opaque
     * bar, text colour #c0030303 and a white search box. (100, 100) must also give alpha 1, but
     * with text colour #c0cdcdcd and a box of 0x26000000. The assertions follow with no wait, so
     * each event must take effect within sendEvent.
     */
    @Test
    public void topBarColourAndAlphaRules() {
        MainActivity a = launchWithTabs(6);
        View bar = a.findViewById(R.id.top_rl);
        TextView search = a.findViewById(R.id.search_title);
        View box = a.findViewById(R.id.search_rel);
        EventManager.getInstance().sendEvent(21767, 600, 0, null);
        assertEquals(1f, bar.getAlpha(), 0.001f);
        assertEquals(Color.parseColor("#c0030303"), search.getCurrentTextColor());
        assertEquals(Color.WHITE, ((GradientDrawable) box.getBackground()).getColor().getDefaultColor());
        EventManager.getInstance().sendEvent(21767, 100, 100, null);
        assertEquals(1f, bar.getAlpha(), 0.001f);
        assertEquals(Color.parseColor("#c0cdcdcd"), search.getCurrentTextColor());
        assertEquals(0x26000000, ((GradientDrawable) box.getBackground()).getColor().getDefaultColor());
    }

    /**
     * True once any log under tag "ADTableScreenUtils" contains "RETURNHOM".
     */
    private static boolean adRequested() {
        return ShadowLog.getLogsForTag("ADTableScreenUtils").stream().anyMatch(l -> l.msg.contains("RETURNHOM"));
    }

    /**
     * The controller is built here instead of through launch() so the test can restart it; it is
     * still recorded for tearDown. The first background-and-return cycle must log an ad request
     * and store the current epoch seconds under "hom_retrun_ad", within 60 s of now. A second
     * cycle right after must not log one.
     */
    @Test
    public void returningHomeShowsDailyAdOnce() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        launched.add(c);
        c.pause().stop().restart().resume();
        TestSupport.waitFor(HomeTest::adRequested);
        // The default "-1" parses to -1, so a missing value fails the 60-second check instead of
        // throwing.
        long stored = Long.parseLong(prefs().getStringShareData("hom_retrun_ad", "-1"));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - stored) < 60);

        ShadowLog.clear();
        c.pause().stop().restart().resume();
        // A single idle pass runs whatever the second resume posted before the log is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(adRequested());
    }

    /**
     * With default preferences, the history and download shortcuts are hidden. After "applock" is
     * set to 0, both show. Tapping search starts SearchActivity, carrying the bar's text as
     * "searchString". History asks for login (request code 10000) until a user is saved, then
     * opens HistoryActivity. Download opens DownloadTestActivity.
     */
    @Test
    public void searchBarHistoryAndDownloadShortcuts() {
        MainActivity locked = launchWithTabs(6);
        assertEquals(View.GONE, locked.findViewById(R.id.rel_history).getVisibility());
        assertEquals(View.GONE, locked.findViewById(R.id.rel_download).getVisibility());
        // The locked activity is destroyed here so the second launch reads the new "applock"
        // value.
        launched.remove(0).pause().stop().destroy();

        prefs().storeIntShareData("applock", 0);
        prefs().commit();
        MainActivity a = launchWithTabs(6);
        a.findViewById(R.id.search_rel).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("长夜行", search.getStringExtra("searchString"));

        View history = a.findViewById(R.id.rel_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        history.performClick();
        // getNextStartedActivityForResult takes the login intent off the queue, so the next check
        // sees only what the second tap starts.
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(10000, login.requestCode);
        // A user parsed from a JSON object holding only a uid counts as logged in for the second
        // tap.
        UserManager.ins().saveUserInfo(User.formatUser("{\"uid\":\"t1_home\"}"));
        history.performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.rel_download).performClick();
        assertEquals(DownloadTestActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
