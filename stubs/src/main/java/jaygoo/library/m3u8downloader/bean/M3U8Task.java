// Stand-in for the outside m3u8 downloader's task state (the playlist URL and the fraction done).
package jaygoo.library.m3u8downloader.bean;

import java.io.Serializable;

public class M3U8Task implements Serializable {
    private final String url;
    private float progress;

    public M3U8Task(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
