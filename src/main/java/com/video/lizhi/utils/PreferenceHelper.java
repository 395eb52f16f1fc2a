/*
 * Wraps the app's private preferences file. Reads go straight to the stored values, while each
 * store call stages a change in one shared editor that reaches disk only when commit() runs.
 */
package com.video.lizhi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.video.lizhi.ScreenUtils;

/**
 * The app's one preferences file. Stored values are written by commit().
 */
public class PreferenceHelper {
    private static PreferenceHelper instance;
    private final Context context;
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    private PreferenceHelper(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("lizhi_preferences", Context.MODE_PRIVATE);
        // One editor serves every caller, so changes staged by different callers are written
        // together by the next commit.
        editor = preferences.edit();
    }

    public static synchronized PreferenceHelper ins() {
        // Rebuilt whenever the app context differs from the one it was made with. A rebuild
        // abandons changes staged in the old editor but not yet committed.
        if (instance == null || instance.context != ScreenUtils.getAppContext()) {
            instance = new PreferenceHelper(ScreenUtils.getAppContext());
        }
        return instance;
    }

    public String getStringShareData(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getIntShareData(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public boolean getBooleanShareData(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void storeShareStringData(String key, String value) {
        editor.putString(key, value);
    }

    public void storeIntShareData(String key, int value) {
        editor.putInt(key, value);
    }

    public void storeBooleanShareData(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public void commit() {
        // commit() writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }
}
