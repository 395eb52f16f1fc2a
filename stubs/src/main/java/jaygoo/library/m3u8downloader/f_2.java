// Stand-in for the outside m3u8 downloader's manager: fetches a playlist and all its segments over HTTP into the app's files.
package jaygoo.library.m3u8downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.bean.M3U8Task;

public class f_2 {
    /** Called on the main thread, only for the download that is still the current one. */
    public interface Listener {
        void onProgress(M3U8Task task);

        void onSuccess(M3U8Task task);

        void onError(M3U8Task task, String message);
    }

    private static final String PLAYLIST = "index.m3u8";
    private static f_2 instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "m3u8-download");
        t.setDaemon(true);
        return t;
    });
    private File root;
    private Job current;

    public static synchronized f_2 f() {
        if (instance == null) {
            instance = new f_2();
        }
        return instance;
    }

    public void init(Context context) {
        root = new File(context.getApplicationContext().getFilesDir(), "m3u8");
    }

    public static String url(DownBean bean) {
        return TextUtils.isEmpty(bean.getPath()) ? bean.getWurl() : bean.getPath();
    }

    /** True when the item's playlist and every segment are on disk. */
    public boolean a(DownBean bean) {
        return root != null && new File(new File(root, bean.getId()), PLAYLIST).isFile();
    }

    public void start(DownBean bean, Listener listener) {
        stop();
        current = new Job(url(bean), new File(root, bean.getId()), listener);
        executor.execute(current);
    }

    public void stop() {
        if (current != null) {
            current.cancelled = true;
            current = null;
        }
    }

    public void remove(DownBean bean) {
        File[] files = new File(root, bean.getId()).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        new File(root, bean.getId()).delete();
    }

    private class Job implements Runnable {
        final M3U8Task task;
        final File dir;
        final Listener listener;
        volatile boolean cancelled;

        Job(String url, File dir, Listener listener) {
            this.task = new M3U8Task(url);
            this.dir = dir;
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                URL base = new URL(task.getUrl());
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                copy(base, text);
                List<URL> segments = new ArrayList<>();
                StringBuilder local = new StringBuilder();
                for (String line : text.toString("UTF-8").split("\r?\n")) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        segments.add(new URL(base, line.trim()));
                        line = (segments.size() - 1) + ".ts";
                    }
                    local.append(line).append('\n');
                }
                if (segments.isEmpty()) {
                    throw new IOException("no segments in " + base);
                }
                dir.mkdirs();
                for (int i = 0; i < segments.size(); i++) {
                    File file = new File(dir, i + ".ts");
                    if (!file.isFile()) {
                        File part = new File(dir, i + ".part");
                        try (OutputStream out = new FileOutputStream(part)) {
                            copy(segments.get(i), out);
                        }
                        if (cancelled || !part.renameTo(file)) return;
                    }
                    final float progress = (i + 1f) / segments.size();
                    post(() -> {
                        task.setProgress(progress);
                        listener.onProgress(task);
                    }, false);
                }
                File part = new File(dir, PLAYLIST + ".part");
                try (OutputStream out = new FileOutputStream(part)) {
                    out.write(local.toString().getBytes(StandardCharsets.UTF_8));
                }
                if (cancelled || !part.renameTo(new File(dir, PLAYLIST))) return;
                post(() -> listener.onSuccess(task), true);
            } catch (Exception e) {
                post(() -> listener.onError(task, String.valueOf(e)), true);
            }
        }

        private void copy(URL url, OutputStream out) throws IOException {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while (!cancelled && (n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                conn.disconnect();
            }
        }

        private void post(Runnable r, boolean last) {
            handler.post(() -> {
                if (current != this) return;
                if (last) current = null;
                r.run();
            });
        }
    }
}
