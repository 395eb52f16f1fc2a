/*
 * Starts the test server before each test and builds each screen through a Robolectric controller,
 * tearing the current one down after the test or before the next launch. Helpers read views from
 * the current activity, submit text as an IME search action and read the stored history string.
 * Subclasses use these to wait on asynchronous lists.
 */
package com.video.lizhi.search;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.ScreenUtils;
import com.video.lizhi.TestSupport;
import com.video.lizhi.future.search.SearchActivity;
import com.video.lizhi.utils.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the search screens as their callers do and drives them. */
abstract class SearchScreen {
    ActivityController<? extends Activity> controller;
    Activity activity;

    @Before
    public void startServer() {
        TestSupport.startServer();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    void launch(Class<? extends Activity> cls, Intent intent) {
        // Any activity already open is paused, stopped and destroyed first, so one test can launch
        // several screens in turn.
        close();
        controller = Robolectric.buildActivity(cls, intent).setup();
        activity = controller.get();
    }

    void open(String hint) {
        // The static starter only records a started intent on the application, which is then used
        // to build the real activity.
        SearchActivity.statrt(ScreenUtils.getAppContext(), hint);
        launch(SearchActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    TextView box() {
        return view(R.id.et_search);
    }

    void ime(String text) {
        box().setText(text);
        box().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Rows shown in the list with this id (0 while hidden). */
    int shown(int id) {
        RecyclerView rv = view(id);
        // A null adapter or a hidden list counts as zero rows, so waits on this stay false until
        // results are visible.
        return rv.getAdapter() == null || !rv.isShown() ? 0 : rv.getAdapter().getItemCount();
    }

    int results() {
        return shown(R.id.rv_search_date);
    }

    static String history() {
        return PreferenceHelper.ins().getStringShareData("video_seeklist", "");
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
