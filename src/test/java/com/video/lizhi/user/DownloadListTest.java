/*
 * Runs the download list screen against the test server. Each test seeds DownBean rows that point
 * at .m3u8 playlists, optionally marks the active network as Wi-Fi, builds DownloadTestActivity,
 * then taps rows and reads their status and progress texts. A download counts as finished when
 * index.m3u8 and 2.ts exist under the app files directory and the row shows 99.0 %. tearDown stops
 * the shared transfer utility before destroying the activity.
 */
package com.video.lizhi.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.*;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.*;
import com.video.lizhi.future.user.activity.DownloadTestActivity;
import com.video.lizhi.utils.*;

import java.io.File;
import java.time.Duration;
import java.util.*;

import jaygoo.library.m3u8downloader.bean.DownBean;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** The download screen (DownloadCacheTestAdapter) downloading short videos from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownloadListTest {
    private ActivityController<DownloadTestActivity> controller;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        DowloadTransferUtils.Companion.get().dStop();
        controller.pause().stop().destroy();
    }

    /**
     * As these tests use them, status 0 shows 等待下载, 2 shows 已暂停 and 5 shows the retry text; the
     * pause test waits for 1, and finished rows are saved with 3.
     */
    private static DownBean bean(String id, String shortId, int status) {
        DownBean b = new DownBean();
        b.setId(id);
        b.setVmname("短片" + id);
        // The address comes from the lizhi.server system property; an id with no playlist, as
        // t3none, makes that row's download fail.
        b.setPath(System.getProperty("lizhi.server") + "/media/" + shortId + ".m3u8");
        b.setStatus(status);
        return b;
    }

    private void launch(boolean wifi, DownBean... beans) {
        if (wifi) {
            // When wifi is false, the shadow's default network is left in place, and the
            // mobile-data test then expects the screen to ask before downloading.
            shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        }
        // The rows are handed to DLUtils before the activity is built.
        DLUtils.ins().setAdapterDownLoadInfo(new LinkedList<>(Arrays.asList(beans)));
        controller = Robolectric.buildActivity(DownloadTestActivity.class).setup();
        list = controller.get().findViewById(R.id.download_list);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int row, int id) {
        return row < 0 ? controller.get().findViewById(id) : list.getChildAt(row).findViewById(id);
    }

    private String status(int row) {
        return ((TextView) view(row, R.id.tv_video_dowloading)).getText().toString();
    }

    /**
     * The main looper is idled first so that pending row updates are bound before the text is
     * read.
     */
    private String text(int row, int id) {
        idle();
        return ((TextView) view(row, id)).getText().toString();
    }

    private void tap(int row) {
        list.getChildAt(row).performClick();
    }

    private static boolean done(String id) {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "m3u8/" + id);
        return new File(dir, "index.m3u8").isFile() && new File(dir, "2.ts").isFile();
    }

    /**
     * Each poll reads the row again through text, which idles the looper, so progress posted to
     * the main thread can run between checks.
     */
    private void waitDone(int row, String id) {
        TestSupport.waitFor(() -> done(id) && text(row, R.id.tv_video_size).equals("99.0 %"));
    }

    @Test
    public void tapDownloadsTheListInTurn() {
        launch(true, bean("t3a", "1", 0), bean("t3b", "2", 0));
        assertEquals("等待下载", status(0));
        assertEquals("0.0 %", text(0, R.id.tv_video_size));
        assertEquals("全部暂停", text(-1, R.id.download_all_state));
        tap(0);
        assertEquals("准备下载...", status(0));
        // Only row 0 was tapped, so waiting on row 1 checks that the list goes on to the next item
        // by itself.
        waitDone(1, "t3b");
        assertTrue(done("t3a"));
        assertEquals("99.0 %", text(0, R.id.tv_video_size));
        String saved = PreferenceHelper.ins().getStringShareData("download_list", "");
        // split gives one more piece than matches while text follows the last match, so 3 means
        // two saved rows carry status 3.
        assertEquals(3, saved.split("\"status\":3").length);
    }

    @Test
    public void pauseResumeAndButtonState() throws Exception {
        DownBean p = bean("t3p", "3", 0);
        launch(true, p);
        tap(0);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        // The looper runs one task at a time and sleeps when idle until the download posts status
        // 1, so the pause tap lands while it is running.
        while (p.getStatus() != 1 && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
        tap(0);
        assertEquals("已暂停", status(0));
        // Half a second of real time shows the pause holds: the status, the 33.0 % progress and
        // the all-start label stay put.
        long until = System.currentTimeMillis() + 500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > until);
        assertEquals("全部开始", text(-1, R.id.download_all_state));
        assertEquals("已暂停", status(0));
        assertEquals("33.0 %", text(0, R.id.tv_video_size));

        tap(0);
        assertEquals("等待下载", status(0));
        assertEquals("全部暂停", text(-1, R.id.download_all_state));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitDone(0, "t3p");
    }

    @Test
    public void failedDownloadAndRetry() {
        launch(true, bean("t3f", "t3none", 0), bean("t3r", "1", 5));
        // The row seeded with status 5 shows the retry text at once, while row 0 fails only after
        // its request for the missing playlist.
        assertEquals("下载失败,点击重试", status(1));
        tap(0);
        TestSupport.waitFor(() -> status(0).equals("下载失败,点击重试"));
        tap(1);
        assertEquals("等待下载", status(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitDone(1, "t3r");
    }

    @Test
    public void mobileDataAsksFirst() {
        launch(false, bean("t3m", "2", 0));
        tap(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(PreferenceHelper.ins().getBooleanShareData("OPERATOR_DOWLOAD", false));
        tap(0);
        assertEquals("准备下载...", status(0));
    }

    @Test
    public void removeModeSelectsAndDeletes() {
        // on mobile data: selecting rows for removal asks nothing
        launch(false, bean("t3x", "1", 2), bean("t3y", "2", 2));
        view(-1, R.id.download_edit).performClick();
        idle();
        assertEquals(View.VISIBLE, view(1, R.id.item_remove_rel).getVisibility());
        tap(0);
        assertEquals("删除(1)", text(-1, R.id.download_delete));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("已暂停", status(0));
        assertEquals(R.drawable.his_item_select, shadowOf(view(0, R.id.item_remove).getBackground()).getCreatedFromResId());
        view(-1, R.id.download_delete).performClick();
        assertEquals("短片t3y", text(0, R.id.tv_video_title));
        assertEquals(1, list.getChildCount());
        // Deleting also rewrites the saved list without the removed id.
        assertFalse(PreferenceHelper.ins().getStringShareData("download_list", "").contains("t3x"));
    }
}
