package com.valtavo.startobj.util.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.valtavo.startobj.util.network.SONetworkUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asynchronous HTTP GET or POST. The request runs on its own thread and every callback runs on the main
 * Looper, onFinished always last. The body is handed over as it is, without reading the envelope.
 */
public class SOHttpConnection {

    private static final int TIME_OUT = 8000;
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 200 with a body gives onSuccess, 200 without one onHttpError(SOContentEmptyException), any
     * other status onCodeError("HTTP code"), and an IOException onHttpError; isOffline tells
     * whether the device had no network.
     */
    public static void get(final Activity activity, SORequestParams params, final SOCallBack.SOCommonCallBack<String> callBack) {
        send(activity, params.getUrl() + (params.getUrl().contains("?") ? "&" : "?") + params.getParamsStr(), null, callBack);
    }

    /**
     * As get, but the parameters go in a form-encoded body, so that a password stays out of the URL.
     */
    public static void post(final Activity activity, SORequestParams params, final SOCallBack.SOCommonCallBack<String> callBack) {
        send(activity, params.getUrl(), params.getParamsStr(), callBack);
    }

    private static void send(final Activity activity, final String url, final String form, final SOCallBack.SOCommonCallBack<String> callBack) {
        new Thread(() -> {
            Runnable outcome;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod(form == null ? "GET" : "POST");
                conn.setUseCaches(false);
                conn.setConnectTimeout(TIME_OUT);
                conn.setReadTimeout(TIME_OUT);
                if (form != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream os = conn.getOutputStream()) {
                        os.write(form.getBytes("UTF-8"));
                    }
                }
                int code = conn.getResponseCode();
                if (code == 200) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                    StringBuilder buf = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        buf.append(line);
                    }
                    br.close();
                    String body = buf.toString();
                    boolean isOffline = body.isEmpty() && !SONetworkUtil.isNetworkAvailable(activity);
                    outcome = body.isEmpty() ? () -> callBack.onHttpError(new SOContentEmptyException(url), isOffline)
                            : () -> callBack.onSuccess(body);
                } else {
                    outcome = () -> callBack.onCodeError(new SOCallBack.CodeErrorException("HTTP " + code));
                }
            } catch (IOException e) {
                boolean isOffline = !SONetworkUtil.isNetworkAvailable(activity);
                outcome = () -> callBack.onHttpError(e, isOffline);
            } finally {
                if (conn != null) conn.disconnect();
            }
            Runnable result = outcome;
            mHandler.post(() -> {
                try {
                    result.run();
                } finally {
                    callBack.onFinished();
                }
            });
        }).start();
    }
}
