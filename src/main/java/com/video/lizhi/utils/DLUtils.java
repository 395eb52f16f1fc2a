/*
 * Keeps the download list in memory and mirrors it as JSON in the preferences under one key. The
 * first read parses the stored JSON and turns status 1 into 0; later reads return the same cached
 * list. Writes replace the cache and store it straight away.
 */
package com.video.lizhi.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.video.lizhi.ScreenUtils;

import java.util.LinkedList;

import jaygoo.library.m3u8downloader.bean.DownBean;

/**
 * The download list, kept as JSON in the preferences.
 */
public class DLUtils {
    private static final String KEY = "download_list";
    private static DLUtils instance;
    private final Context context;
    /**
     * Stays null until the first read or write, and after that is the same object returned to
     * every caller.
     */
    private LinkedList<DownBean> list;

    private DLUtils(Context context) {
        this.context = context;
    }

    public static synchronized DLUtils ins() {
        // A new app context replaces the instance, and its empty cache makes the next read reload
        // from the preferences.
        if (instance == null || instance.context != ScreenUtils.getAppContext()) {
            instance = new DLUtils(ScreenUtils.getAppContext());
        }
        return instance;
    }

    public void setAdapterDownLoadInfo(LinkedList<DownBean> list) {
        // The caller's list becomes the cache itself, so later changes by the caller appear in
        // getAdapterDownLoadInfo but are saved only by the next call here.
        this.list = list;
        PreferenceHelper.ins().storeShareStringData(KEY, new Gson().toJson(list));
        PreferenceHelper.ins().commit();
    }

    public LinkedList<DownBean> getAdapterDownLoadInfo() {
        if (list == null) {
            // The "[]" default gives an empty list when nothing has been stored yet.
            list = new Gson().fromJson(PreferenceHelper.ins().getStringShareData(KEY, "[]"),
                    new TypeToken<LinkedList<DownBean>>() {
                    }.getType());
            // Nothing downloads after a restart: an item left downloading waits again.
            for (DownBean bean : list) {
                // The reset runs only while the cache is first loaded, so status changes made
                // later in the session are kept.
                if (bean.getStatus() == 1) {
                    bean.setStatus(0);
                }
            }
        }
        return list;
    }
}
