/*
 * Loads pictures for ImageViews on a shared pool of three threads. load tags the view with its
 * URL, shows an optional placeholder, downloads and decodes in the background through fetch, then
 * posts back to the main thread, where the bitmap is applied only if the view still carries that
 * URL. The three public entry points all lead to load and differ only in whether a placeholder is
 * passed. The singleton owns the pool and the main-thread handler, so every caller shares them.
 */
package com.video.lizhi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.video.lizhi.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a picture from a URL off the main thread and shows it in an ImageView.
 */
public class BitmapLoader {
    private static final String TAG = "BitmapLoader";
    private static BitmapLoader instance;
    /**
     * At most three downloads run at once; further requests wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Bitmaps are handed back through the main looper because views may only be touched on the UI
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that two threads calling at once cannot create two pools.
     */
    public static synchronized BitmapLoader ins() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    public void loadImage(Context context, String url, ImageView view) {
        load(url, 0, view);
    }

    public void loadImage(Context context, String url, int placeholder, ImageView view) {
        load(url, placeholder, view);
    }

    public void loadSpecilImage(Context context, String url, int placeholder, ImageView view) {
        load(url, placeholder, view);
    }

    private void load(final String url, int placeholder, final ImageView view) {
        // The view remembers the URL it waits for, so a reused view never shows an older picture.
        view.setTag(R.id.bitmap_loader_url, url);
        // 0 means no placeholder, and the view keeps whatever it already shows.
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        // The tag is already set, so an empty URL still cancels any earlier pending load for this
        // view.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                // A failed or undecodable download posts nothing, so the placeholder or the
                // earlier image stays.
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the view was rebound meanwhile, say from URL A to URL B, a late
                        // result for A sees tag B and is dropped.
                        if (TextUtils.equals(url, (String) view.getTag(R.id.bitmap_loader_url))) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Up to 10 s to connect and 15 s between reads before an exception ends the attempt.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                // Returns null when the stream is not a decodable image, which load then ignores.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Log.w(TAG, "load failed: " + url, e);
            return null;
        } finally {
            // Disconnects on success and failure alike, after the stream is closed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
