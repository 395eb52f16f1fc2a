/*
 * Static holder of app-wide state and helpers for screen metrics, theme, status bar, notch, user
 * refresh and sharing. appContext and currentActivity are filled in by GameVideoApplication.
 * getString and getScreenWidth therefore throw a NullPointerException if called before
 * Application.onCreate. getCurrentActivity returns null once the resumed activity has been
 * destroyed.
 */
package com.video.lizhi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.nextjoy.library.net.JsonResponseCallback;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.server.entry.UserDataCall;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.logic.UserManager;

import org.json.JSONObject;

public class ScreenUtils {
    /** Set by GameVideoApplication. */
    public static Context appContext;
    /** The resumed activity, set by GameVideoApplication. */
    public static Activity currentActivity;

    public static String searchDefaultText = "";
    public static String shareUrl = "";
    public static String historyHiddenFlag = "";
    public static String hideHeaderFlag = "";
    public static boolean loginFlag = false;

    public static Context getAppContext() {
        return appContext;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static String getString(int resId) {
        return appContext.getString(resId);
    }

    public static int getScreenWidth() {
        return appContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen by name; getIdentifier returns 0 when the resource is
        // absent, which yields 0 instead of a Resources.NotFoundException.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isNightMode(Context context) {
        // uiMode packs several fields; masking with UI_MODE_NIGHT_MASK isolates the night bits, so
        // night-yes combined with any UI type still tests true. isDarkMode and isDarkTheme return
        // this same result.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkMode(Context context) {
        return isNightMode(context);
    }

    public static boolean isDarkTheme(Context context) {
        return isNightMode(context);
    }

    public static void setStatusBarColor(Activity activity) {
        // setStatusBarColor takes effect only while the window draws its own system bar
        // backgrounds, hence the flag first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.WHITE);
    }

    public static void setLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // ORs the flag into the existing bits so other system UI flags stay set; the dark
            // icons stay readable on the white bar from setStatusBarColor. Below API 23 nothing
            // changes.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // Root insets are null until the decor view is attached to a window, so a call made as
        // early as onCreate reports no notch.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /**
     * Refreshes the logged-in user from the server, then calls succeed(); logged out, calls it at once.
     */
    public static void requestUserInfo(final UserDataCall call) {
        if (!UserManager.ins().isLogin()) {
            call.succeed();
            return;
        }
        API_User.ins().getUserInfo("ScreenUtils", new JsonResponseCallback() {
            @Override
            public boolean onJsonResponse(JSONObject data, int code, String msg, int requestId, boolean fromCache) {
                // The user is replaced only on a 200 response with data; on failure the stored
                // user stays and succeed() is still called, so callers continue either way.
                if (data != null && code == 200) {
                    User user = User.formatUser(data.toString());
                    UserManager.ins().saveUserInfo(user);
                }
                call.succeed();
                return false;
            }
        });
    }

    /**
     * Opens the system share sheet with the url.
     */
    public static void share(BaseActivity activity, String url, boolean withImage, Object media, String event) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(intent, "分享"));
        // Logged right after the chooser opens, whether or not a target is picked.
        UMUpLog.upLog(activity, event);
    }
}
