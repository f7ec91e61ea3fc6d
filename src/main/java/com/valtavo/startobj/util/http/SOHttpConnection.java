package com.valtavo.startobj.util.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.valtavo.startobj.util.network.SONetworkUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asynchronous HTTP GET. The request runs on its own thread and every callback runs on the main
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
        final String url = params.getUrl() + (params.getUrl().contains("?") ? "&" : "?") + params.getParamsStr();
        new Thread(() -> {
            Runnable outcome;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("GET");
                conn.setUseCaches(false);
                conn.setConnectTimeout(TIME_OUT);
                conn.setReadTimeout(TIME_OUT);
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
