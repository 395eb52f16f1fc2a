// Stand-in for the outside video player SDK's play configuration.
package com.tencent.rtmp;

import java.util.Map;

public class TXVodPlayConfig {
    String cacheFolderPath;
    int progressInterval = 500;
    int timeout = 10;
    int connectRetryCount = 3;
    Map<String, String> headers;

    /**
     * Stored only: unlike the SDK, this stub caches nothing to disk.
     */
    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setProgressInterval(int ms) {
        progressInterval = ms;
    }

    public void setTimeout(int seconds) {
        timeout = seconds;
    }

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
