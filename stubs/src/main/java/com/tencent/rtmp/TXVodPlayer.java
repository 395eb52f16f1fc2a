// Stand-in for the outside video player SDK's VOD player: renders nothing, runs a play clock of the stream's length and reports its events.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

public class TXVodPlayer {
    /**
     * Streams that are not m3u8 playlists, or whose playlist can't be read, all run for this fixed
     * length, where the SDK reports each media's real duration.
     */
    private static final int DEFAULT_DURATION_MS = 60000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXCloudVideoView playerView;
    private TXVodPlayConfig config = new TXVodPlayConfig();
    private ITXVodPlayListener listener;
    private boolean autoPlay = true;
    private boolean playing;
    private boolean started;
    private int session;
    private int positionMs;
    private int durationMs;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int s = session;
            positionMs = Math.min(positionMs + config.progressInterval, durationMs);
            boolean end = positionMs >= durationMs;
            if (end) {
                playing = false;
            } else {
                handler.postDelayed(this, config.progressInterval);
            }
            sendEvent(2005, "progress");
            if (end && s == session) {
                sendEvent(2006, "end");
            }
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    /**
     * Empty here; the SDK rotates the rendered picture by the given angle.
     */
    public void setRenderRotation(int rotation) {
    }

    /**
     * Ignored here; the SDK uses this to choose hardware or software decoding.
     */
    public void enableHardwareDecode(boolean enable) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(final String url) {
        stopPlay(true);
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        final int s = session;
        final TXVodPlayConfig c = config;
        playing = autoPlay;
        Thread t = new Thread(() -> {
            final int duration = readDuration(url, c);
            handler.post(() -> {
                if (s != session) return;
                started = true;
                durationMs = duration;
                sendEvent(2004, "begin");
                sendEvent(2009, "resolution");
                if (s == session && playing) {
                    handler.postDelayed(tick, config.progressInterval);
                }
            });
        });
        t.setDaemon(true);
        t.start();
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (playing) return;
        if (!started) {
            playing = true;
        } else if (positionMs < durationMs) {
            playing = true;
            handler.postDelayed(tick, config.progressInterval);
        }
    }

    public void seek(int seconds) {
        positionMs = Math.max(0, Math.min(seconds * 1000, durationMs));
    }

    /**
     * clearLastFrame is ignored, as nothing is drawn; in the SDK, true clears the last frame from
     * the view.
     */
    public void stopPlay(boolean clearLastFrame) {
        session++;
        handler.removeCallbacks(tick);
        playing = false;
        started = false;
        positionMs = 0;
        durationMs = 0;
    }

    private void sendEvent(int event, String msg) {
        Bundle param = new Bundle();
        param.putString("EVT_MSG", msg);
        param.putInt("EVT_PLAY_PROGRESS_MS", positionMs);
        param.putInt("EVT_PLAY_DURATION_MS", durationMs);
        if (listener != null) {
            listener.onPlayEvent(this, event, param);
        }
    }

    /** Sums the #EXTINF durations of an m3u8 playlist; the default length for anything else or on failure. */
    private static int readDuration(String url, TXVodPlayConfig c) {
        if (!url.split("\\?")[0].toLowerCase(Locale.US).endsWith(".m3u8")) {
            return DEFAULT_DURATION_MS;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(c.timeout * 1000);
            conn.setReadTimeout(c.timeout * 1000);
            if (c.headers != null) {
                for (Map.Entry<String, String> e : c.headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            double seconds = 0;
            try (BufferedReader r = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = r.readLine()) != null) {
                    if (line.startsWith("#EXTINF:")) {
                        seconds += Double.parseDouble(line.substring(8).split(",")[0].trim());
                    }
                }
            }
            if (seconds > 0) {
                return (int) (seconds * 1000);
            }
        } catch (Exception e) {
            Log.w("TXVodPlayer", "playlist " + url + ": " + e);
        }
        return DEFAULT_DURATION_MS;
    }
}
