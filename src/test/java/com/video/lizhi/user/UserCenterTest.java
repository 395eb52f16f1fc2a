/*
 * Drives the user center page inside MainActivity. Each test opens the main screen, taps tab 4 and
 * keeps the CheckUserCenterFragment view to read from. Started intents are drained after opening,
 * so each later call to started returns what the last click opened. Logins go through the test
 * server and are confirmed by the logged-in header appearing. logOut clears the user, sends event
 * 4097 and waits for the login prompt.
 */
package com.video.lizhi.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.nextjoy.library.runtime.event.EventManager;
import com.video.lizhi.*;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.user.activity.ForumActivity;
import com.video.lizhi.future.user.fragment.CheckUserCenterFragment;
import com.video.lizhi.future.video.activity.*;
import com.video.lizhi.information.SettingActivity;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.usercenter.activity.AboutActivity;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.logic.UserManager;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** The 我的 page (CheckUserCenterFragment) in the launcher: header, sign-in, menu. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View root;

    @Before
    public void setUp() {
        TestSupport.startServer();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "t3center");
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        tab(4);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the view of the last CheckUserCenterFragment found; when there is none, root
            // keeps its previous value, which is null in a fresh test instance.
            root = f instanceof CheckUserCenterFragment ? f.getView() : root;
        }
        started();
    }

    private void tab(int i) {
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View v(int id) {
        return root.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private static void store(String key, String value) {
        PreferenceHelper.ins().storeShareStringData(key, value);
        PreferenceHelper.ins().commit();
    }

    private Intent started() {
        Intent last = null;
        // Reading removes each intent, so this drains the queue and returns the newest one, or
        // null when nothing was started.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    private String login(int button) {
        v(button).performClick();
        // Login completes asynchronously; the info block becoming visible marks it done, and the
        // uid is then read from UserManager.
        TestSupport.waitFor(() -> v(R.id.usercenter_info).getVisibility() == View.VISIBLE);
        return UserManager.ins().getUid();
    }

    private void logOut() {
        // After the stored user is cleared, the page is told of the change through event 4097.
        UserManager.ins().saveUserInfo(null);
        EventManager.getInstance().sendEvent(4097, 0, 0, null);
        TestSupport.waitFor(() -> v(R.id.usercenter_info_no_login).getVisibility() == View.VISIBLE);
        assertEquals("立即登录", text(R.id.tv_login_conetnt));
    }

    @Test
    public void qqLoginShowsAndKeepsTheUser() throws Exception {
        open();
        assertEquals(View.GONE, v(R.id.usercenter_info).getVisibility());
        String uid = login(R.id.iv_qq);
        assertEquals("用户" + uid, text(R.id.user_name));
        assertEquals("用户" + uid, text(R.id.tv_login_conetnt));
        assertEquals("", text(R.id.tv_daynum));
        // Clearing the private singleton field forces UserManager.ins to build a new instance, so
        // the nickname must come back from stored data.
        Field instance = UserManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertEquals("用户" + uid, UserManager.ins().getNickname());
        logOut();
    }

    @Test
    public void sameOpenidLogsInToTheSameUser() {
        open();
        String wechat = login(R.id.iv_wx);
        logOut();
        assertEquals(wechat, login(R.id.iv_wx));
    }

    @Test
    public void noNetworkToastAndLoginPrompt() {
        open();
        // A null active network makes the login button show the no-network toast instead of
        // logging in.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        v(R.id.iv_wx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.ins().isLogin());
        // While logged out, each of these three views opens the login screen.
        for (int id : new int[]{R.id.usercenter_info_no_login, R.id.tv_login_conetnt, R.id.iv_phone}) {
            v(id).performClick();
            assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void headerByApplock() {
        PreferenceHelper.ins().storeIntShareData("applock", 0);
        // A remaining_time of 3720 seconds is 1 hour 2 minutes, the header text waited for with
        // applock set to 0.
        UserManager.ins().saveUserInfo(User.formatUser("{uid:'t3_offline',nickname:'本地',remaining_time:3720}"));
        open();
        TestSupport.waitFor(() -> text(R.id.tv_daynum).equals("免广告剩余时间：1小时2分钟"));
    }

    @Test
    public void dailyAdOnceADayWhileVisible() {
        open();
        ShadowLog.clear();
        // The first return-home requests the day's ad and a second one right after adds none, so
        // the count is still 1.
        returnHome();
        assertEquals(1, returnHome());
        long stored = Long.parseLong(PreferenceHelper.ins().getStringShareData("my_ad", "-1"));
        // my_ad holds the last ad time in epoch seconds, checked to within 5 seconds of now.
        assertEquals(System.currentTimeMillis() / 1000, stored, 5);
        // Moving that time back one day (86400 seconds) lets the next return-home request a second
        // ad.
        store("my_ad", (stored - 86400) + "");
        assertEquals(2, returnHome());
        tab(0);
        // With another tab showing, even a reset time brings no ad, and my_ad stays at -1.
        store("my_ad", "-1");
        assertEquals(2, returnHome());
        assertEquals("-1", PreferenceHelper.ins().getStringShareData("my_ad", ""));
    }

    /** Sends the return-home event; gives the daily ads requested so far. */
    private int returnHome() {
        EventManager.getInstance().sendEvent(2352, 0, 0, null);
        int n = 0;
        // Counts log lines under the tag ADTableScreenUtils whose message contains (MY); the log
        // is cleared after opening, so the count covers only this test's events.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ADTableScreenUtils")) {
            n += item.msg.contains("(MY)") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void menuRowsAndIconsOpenTheirScreens() throws Exception {
        store("city_sort", "杭州");
        // city_sort is stored before opening, and the check on the feedback info below expects it
        // as the city.
        open();
        ViewGroup list = (ViewGroup) v(R.id.user_itims);
        String[] labels = {"我要留言", "用户协议", "隐私政策", "系统设置", "关于我们"};
        int[] icons = {R.drawable.icon_mine_wyly, R.drawable.icon_mine_yhxy, R.drawable.icon_mine_yszc,
                R.drawable.icon_mine_xtsz, R.drawable.icon_mine_gywm};
        Class<?>[] screens = {FeedBackActivity.class, MyVideoPlayActivity.class, MyVideoPlayActivity.class,
                SettingActivity.class, AboutActivity.class};
        String[] pages = {null, "/page/agreement", "/page/privacy", null, null};
        assertEquals(labels.length, list.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(labels[i], ((TextView) row.findViewById(R.id.tv_text)).getText().toString());
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.iv_img)).getDrawable()).getCreatedFromResId());
            assertEquals(View.GONE, row.findViewById(R.id.jieqian_red).getVisibility());
            row.findViewById(R.id.ll_root).performClick();
            Intent intent = started();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (pages[i] != null) {
                // The agreement and privacy rows open the video play screen with content set to
                // the server address plus the page path.
                assertEquals(System.getProperty("lizhi.server") + pages[i], intent.getStringExtra("content"));
            }
        }
        // The feedback library keeps its extra info in a private static field, which is read here
        // by reflection to check channel and city.
        Field ext = FeedbackAPI.class.getDeclaredField("appExtInfo");
        ext.setAccessible(true);
        JSONObject info = (JSONObject) ext.get(null);
        assertEquals("4", info.getString("channel"));
        assertEquals("杭州", info.getString("city"));

        v(R.id.img_share).performClick();
        // Share opens a chooser that wraps a send intent whose text is the download address.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://download.example/android/app.apk", send.getStringExtra(Intent.EXTRA_TEXT));
        v(R.id.img_video).performClick();
        assertEquals(ForumActivity.class.getName(), started().getComponent().getClassName());
    }
}
