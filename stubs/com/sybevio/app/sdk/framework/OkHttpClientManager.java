// Stand-in for the pool framework's OkHttpClientManager, which no registry serves: posts JSON with
// HttpURLConnection on a worker thread and answers on the main thread.
package com.sybevio.app.sdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.poolsdk.okhttpp.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OkHttpClientManager {
    private static final OkHttpClientManager INSTANCE = new OkHttpClientManager();

    public static OkHttpClientManager getInstance() {
        return INSTANCE;
    }

    /**
     * An HTTP 200 reply's body goes to onResponse; any other status, a bad URL or an I/O error goes
     * to onError.
     */
    public void post(final String url, final String json, final ResultCallback<String> callback) {
        final Request request = new Request("POST", url, json);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(8000);
                conn.setReadTimeout(8000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(json.getBytes("UTF-8"));
                }
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + code);
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        body.write(buf, 0, n);
                    }
                }
                final String response = body.toString("UTF-8");
                main.post(() -> callback.onResponse(response));
            } catch (final Exception e) {
                main.post(() -> callback.onError(request, e));
            }
        }, "pool-http").start();
    }

    public abstract static class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
