// Stands in for the outside library class com.nextjoy.library.net.HttpUtils (HTTP client).
package com.nextjoy.library.net;

import android.os.Handler;
import android.os.Looper;

import com.nextjoy.library.callback.JsonArrayCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "http");
        thread.setDaemon(true);
        return thread;
    });

    public static void get(String url, Map<String, ?> params, String tag, Object callback) {
        String query = encode(params);
        String full = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        POOL.execute(() -> request(full, null, callback));
    }

    public static void post(String url, Map<String, ?> params, String tag, Object callback) {
        String body = encode(params);
        POOL.execute(() -> request(url, body, callback));
    }

    private static String encode(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, ?> e : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    private static void request(String url, String body, Object callback) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status);
            }
            JSONObject envelope = new JSONObject(read(conn.getInputStream()));
            respond(callback, envelope.isNull("data") ? null : envelope.get("data"),
                    envelope.optInt("code", -1), envelope.optString("msg"));
        } catch (Exception e) {
            respond(callback, null, -1, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void respond(Object callback, Object data, int code, String msg) {
        new Handler(Looper.getMainLooper()).post(() -> deliver(callback, data, code, msg));
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = input.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static void deliver(Object callback, Object data, int code, String msg) {
        if (callback instanceof StringResponseCallback) {
            ((StringResponseCallback) callback).onStringResponse(data == null ? null : data.toString(), code, msg, 0, false);
        }
        if (callback instanceof JsonResponseCallback) {
            ((JsonResponseCallback) callback).onJsonResponse(data instanceof JSONObject ? (JSONObject) data : null, code, msg, 0, false);
        }
        if (callback instanceof JsonArrayCallback) {
            ((JsonArrayCallback) callback).onJsonArrayResponse(data instanceof JSONArray ? (JSONArray) data : null, code, msg, 0, false);
        }
    }
}
