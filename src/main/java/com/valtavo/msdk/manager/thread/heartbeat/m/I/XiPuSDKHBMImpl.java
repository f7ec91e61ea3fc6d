/*
 * Sends a heartbeat request to the configured heartbeat URL on a pooled thread, repeating until
 * onSDKHeartBeatStatus turns off the volatile run flag. Each round builds the common params, app
 * id and access token into a RequestModel and turns them into a query string through
 * SORequestParams. It opens a connection with 8 s timeouts and, on HTTP 200, reads the body as
 * UTF-8, parses it with SOJsonMapper and passes the resulting array to the presenter. Other status
 * codes and exceptions are only logged. The next round waits for the config's status interval.
 */
package com.valtavo.msdk.manager.thread.heartbeat.m.I;

import android.text.TextUtils;

import com.valtavo.msdk.manager.thread.heartbeat.m.XiPuSDKHBM;
import com.valtavo.msdk.manager.thread.heartbeat.p.XiPuSDKHBP;
import com.valtavo.msdk.model.RequestModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.http.SOJsonMapper;
import com.valtavo.startobj.util.http.SORequestParams;
import com.valtavo.startobj.util.log.SOLogUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.HttpsURLConnection;

public class XiPuSDKHBMImpl implements XiPuSDKHBM {

    private static final String TAG = XiPuSDKHBMImpl.class.getName();
    /**
     * Volatile so a false written by onSDKHeartBeatStatus from another thread ends the loop after
     * the current round.
     */
    public volatile boolean mIsRunSDKHeartBeat = true;

    @Override
    public void onSDKHeartBeatStatus(boolean mIsRunThread) {
        this.mIsRunSDKHeartBeat = mIsRunThread;
    }

    @Override
    public void onRunSDKHeartBeat(ExecutorService mExecutorService, final XiPuSDKHBP xiPuSDKHBP) {
        // No thread starts without an access token or config; only the presence of the config is
        // checked, not its heartbeat URL.
        if (TextUtils.isEmpty(ParamUtil.getAccessToken())) {
            SOLogUtil.e(XiPuUtil.TAG, "onRunSDKHeartBeat no login success");
            return;
        }

        if (ParamUtil.getConfigModel() == null) {
            SOLogUtil.e(XiPuUtil.TAG, "onRunSDKHeartBeat config is null");
            return;
        }

        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                while (mIsRunSDKHeartBeat) {
                    SOLogUtil.e(XiPuUtil.TAG, "sending");

                    HttpURLConnection mConn = null;

                    try {
                        // Params are rebuilt every round, so a renewed access token or changed
                        // common values go into the next heartbeat.
                        HashMap<String, String> paramsMap = new HashMap<>();
                        paramsMap.putAll(ParamUtil.getCommonParams(XiPuUtil.mActivity));
                        paramsMap.put("app_id", ParamUtil.getAppID());
                        paramsMap.put("accesstoken", ParamUtil.getAccessToken());

                        // The method is GET, so the params are sent in the URL and no body is
                        // written.
                        RequestModel re = new RequestModel.Builder()
                                .setMethod("GET")
                                .setUrl(ParamUtil.getConfigModel().getHeartbeat_url())
                                .setParams(paramsMap)
                                .setTag("heartbeat")
                                .setTimes(System.currentTimeMillis())
                                .setCount(0).build();

                        SORequestParams params = new SORequestParams(re.getUrl(), re.getParams());
                        URL mUrl = null;
                        // 8000 ms, used for both the connect and the read timeout.
                        int mTiemOut = 8000;

                        if (re.getMethod().equalsIgnoreCase("POST")) {
                            mUrl = new URL(params.getUrl());
                        } else {
                            // For GET the encoded params follow a "?" after the base URL.
                            mUrl = new URL(params.getUrl() + "?" + params.getParamsStr());
                        }

                        if (params.getUrl().contains("http")) {
                            mConn = (HttpURLConnection) mUrl.openConnection();
                        } else if (params.getUrl().contains("https")) {
                            mConn = (HttpsURLConnection) mUrl.openConnection();
                        }

                        // The connection is configured before the response code is read, because
                        // reading the code starts the request.
                        mConn.setRequestMethod(re.getMethod());
                        mConn.setUseCaches(false);
                        mConn.setConnectTimeout(mTiemOut);
                        mConn.setReadTimeout(mTiemOut);

                        if (re.getMethod().equalsIgnoreCase("POST")) {
                            if (params.getParamsStr() != null) {
                                OutputStream os = mConn.getOutputStream();
                                os.write(params.getParamsStr().getBytes());
                                os.flush();
                                os.close();
                            }
                        }

                        // Only HTTP 200 counts; any other code skips parsing, and the presenter is
                        // not called that round.
                        if (200 == mConn.getResponseCode()) {
                            SOLogUtil.d(TAG, "200");

                            InputStream stream = mConn.getInputStream();
                            BufferedReader br = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                            String line = null;
                            StringBuffer buf = new StringBuffer();
                            // readLine drops line breaks, so the body is joined into one string
                            // before parsing.
                            while ((line = br.readLine()) != null) {
                                buf.append(line);
                            }
                            stream.close();
                            String[] result = SOJsonMapper.fromJson(buf.toString());
                            xiPuSDKHBP.onSDKHeartBeat(result);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        SOLogUtil.e(TAG, "Exception: " + e.getMessage());
                    } finally {
                        // Runs after success and after failure, so each round releases its
                        // connection.
                        if (mConn != null) {
                            mConn.disconnect();
                        }
                    }

                    // The sleep has its own try, so a failed request still waits before the next
                    // round instead of retrying at once.
                    try {
                        if (ParamUtil.getConfigModel() != null) {
                            SOLogUtil.d(TAG, "interval: " + ParamUtil.getConfigModel().getStatus_interval());
                            // status_interval is in seconds; for example 30 gives a 30000 ms
                            // pause.
                            Thread.sleep(ParamUtil.getConfigModel().getStatus_interval() * 1000);
                        } else {
                            // If the config has since become null, a fixed 10 s pause is used.
                            Thread.sleep(10000);
                            SOLogUtil.d(TAG, "interval: " + 10);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            // If the sleep itself throws, for example when interrupted, the thread
                            // waits 100 s before the next round.
                            Thread.sleep(100000);
                            SOLogUtil.e(TAG, "Exception: " + e.getMessage());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            SOLogUtil.e(TAG, "Exception: " + e.getMessage());
                        }
                    }
                }
            }
        });
    }

}
