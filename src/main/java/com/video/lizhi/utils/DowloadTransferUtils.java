package com.video.lizhi.utils;

import android.content.Context;

import com.nextjoy.library.runtime.event.EventManager;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.bean.M3U8Task;
import jaygoo.library.m3u8downloader.f_2;

/**
 * Runs one download at a time. Status: 0 waiting, 1 downloading, 2 paused, 3 done, 5 failed. Each
 * change is saved through DLUtils and sent as event 20496 (obj: the M3U8Task of a progress report,
 * else null) for the download screen.
 */
public class DowloadTransferUtils {
    public static final int EVENT_DOWNLOAD = 20496;
    public static final Companion Companion = new Companion();
    private static DowloadTransferUtils instance;

    private DownBean running;

    public static final class Companion {
        private Companion() {
        }

        public final DowloadTransferUtils get() {
            if (instance == null) {
                instance = new DowloadTransferUtils();
            }
            return instance;
        }
    }

    /**
     * Starts this item, stopping the one running. Its status turns 1 with the first progress
     * report, 3 when done (then the next waiting item starts) or 5 on failure.
     */
    public void DowloadTruns(final DownBean bean, Context context) {
        final Context appContext = context.getApplicationContext();
        f_2.f().init(appContext);
        running = bean;
        f_2.f().start(bean, new f_2.Listener() {
            @Override
            public void onProgress(M3U8Task task) {
                bean.setStatus(1);
                bean.setProgress(task.getProgress());
                changed(task);
            }

            @Override
            public void onSuccess(M3U8Task task) {
                running = null;
                bean.setStatus(3);
                bean.setProgress(1);
                changed(null);
                for (DownBean next : DLUtils.ins().getAdapterDownLoadInfo()) {
                    if (next.getStatus() == 0 && !f_2.f().a(next)) {
                        DowloadTruns(next, appContext);
                        break;
                    }
                }
            }

            @Override
            public void onError(M3U8Task task, String message) {
                running = null;
                bean.setStatus(5);
                changed(null);
            }
        });
    }

    /** Stops the running download; the caller sets the item's status. */
    public void dStop() {
        f_2.f().stop();
        running = null;
    }

    public boolean isRunning(DownBean bean) {
        return running == bean;
    }

    private void changed(M3U8Task task) {
        DLUtils.ins().setAdapterDownLoadInfo(DLUtils.ins().getAdapterDownLoadInfo());
        EventManager.getInstance().sendEvent(EVENT_DOWNLOAD, 0, 0, task);
    }
}
