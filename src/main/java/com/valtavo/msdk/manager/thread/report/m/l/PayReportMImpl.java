/*
 * Polls a server for a pending payment amount on a background thread and forwards any positive
 * amount to the one media reporting helper that is switched on. onRunPayReportHeartBeat checks
 * login, config, the config's query switch and the media switches once, then submits a loop to the
 * given executor. Each pass of the loop sends a GET request with app id, open id and a media tag,
 * reads the JSON reply, reports its amount and then sleeps two minutes. The volatile
 * mIsRunPayReport flag, set through onPayReportStatus, is the only thing that ends the loop, and
 * it is checked once per pass. Each call that gets past the checks submits its own loop, and all
 * such loops share the one flag.
 */
package com.valtavo.msdk.manager.thread.report.m.l;

import android.text.TextUtils;

import com.valtavo.msdk.config.XiPuConfigInfo;
import com.valtavo.msdk.custom.json.XPJSONObject;
import com.valtavo.msdk.manager.thread.report.m.PayReportM;
import com.valtavo.msdk.model.RequestModel;
import com.valtavo.msdk.util.BaiDuUtils;
import com.valtavo.msdk.util.GDTUtils;
import com.valtavo.msdk.util.JRTTUtils;
import com.valtavo.msdk.util.KSUtils;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.UCUtils;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.http.SOJsonMapper;
import com.valtavo.startobj.util.http.SORequestParams;
import com.valtavo.startobj.util.log.SOLogUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.HttpsURLConnection;

public class PayReportMImpl implements PayReportM {

    /**
     * Full class name, used as the log tag for this class's own lines; the gate checks and the
     * response log use XiPuUtil.TAG instead.
     */
    private static final String TAG = PayReportMImpl.class.getName();
    /**
     * Starts true so a loop submitted before any status call runs at once. It is volatile so that
     * a write from the caller's thread is seen by the pool thread at its next check. Being public,
     * it can also be written directly, without going through onPayReportStatus.
     */
    public volatile boolean mIsRunPayReport = true;

    /**
     * Passing false stops every running loop only after its current request and two-minute sleep
     * finish. Passing true does not restart a loop that has already ended; that needs another
     * onRunPayReportHeartBeat call.
     */
    @Override
    public void onPayReportStatus(boolean status) {
        mIsRunPayReport = status;
    }

    /**
     * Returns without submitting anything when any gate fails, logging the reason. The query
     * switch is read only here, so turning it off later does not stop a running loop. The user
     * model and the media switches are read again on every pass.
     */
    @Override
    public void onRunPayReportHeartBeat(ExecutorService newCachedThreadPool) {
        // Login is required because each pass reads the open id from the user model.
        if (ParamUtil.getUserModel() == null) {
            SOLogUtil.e(XiPuUtil.TAG, "onRunPayReportHeartBeat no login success");
            return;
        }
        if (ParamUtil.getConfigModel() == null) {
            SOLogUtil.e(XiPuUtil.TAG, "onRunPayReportHeartBeat config is null");
            return;
        }
        // A value of 0 disables polling; any other value, including a negative one, lets it start.
        if (ParamUtil.getConfigModel().getOpen_query_pay_report() == 0) {
            SOLogUtil.e(XiPuUtil.TAG, "onRunPayReportHeartBeat query pay report switch off");
            return;
        }
        // At least one of the five media switches must be on, otherwise no helper would receive a
        // report.
        if (!ParamUtil.isUseJrtt() && !ParamUtil.isUseGDT() && !ParamUtil.isUseBaiDu()
                && !ParamUtil.isUseKS() && !ParamUtil.isUseUC()) {
            SOLogUtil.e(XiPuUtil.TAG, "onRunPayReportHeartBeat media switch off");
            return;
        }
        // The whole loop holds one pool thread for as long as the flag stays true.
        newCachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The flag is tested only here, so a stop takes effect between passes and never
                // interrupts a request in progress.
                while (mIsRunPayReport) {
                    // Declared inside the pass so the finally block can disconnect whatever this
                    // pass opened, even after a failure.
                    HttpURLConnection mConn = null;
                    try {
                        HashMap<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("app_id", ParamUtil.getAppID());
                        // If the user model has become null since the gate check, the resulting
                        // exception is caught below and the loop tries again after its sleep.
                        paramsMap.put("open_id", ParamUtil.getUserModel().getOpenid());
                        // Takes the first switched-on media in the order tested here. The
                        // reporting chain below tests the same order, so the tag sent and the
                        // helper that reports match as long as the switches don't change during
                        // the pass. With no switch on, media stays empty and the parameter is left
                        // out.
                        String media = "";
                        if (ParamUtil.isUseJrtt()) {
                            media = "jrtt";
                        } else if (ParamUtil.isUseBaiDu()) {
                            media = "baidu";
                        } else if (ParamUtil.isUseGDT()) {
                            media = "gdt";
                        } else if (ParamUtil.isUseKS()) {
                            media = "kuaishou";
                        } else if (ParamUtil.isUseUC()) {
                            media = "uc";
                        }
                        SOLogUtil.d(TAG, "get pay report: " + media);
                        if (!TextUtils.isEmpty(media)) {
                            paramsMap.put("media", media);
                        }
                        // Only the URL, the parameters and the method are read back from this
                        // model below; the time stamp is not used in this class.
                        RequestModel requestModel = new RequestModel.Builder()
                                .setMethod("GET")
                                .setUrl(XiPuConfigInfo.QUERY_PAY_REPORT)
                                .setParams(paramsMap)
                                .setTimes(System.currentTimeMillis())
                                .build();
                        // Its parameter string supplies the query appended after "?" in the URL
                        // below.
                        SORequestParams params = new SORequestParams(requestModel.getUrl(), requestModel.getParams());
                        // 建立连接
                        int mTiemOut = 8 * 1000;
                        URL mUrl = new URL(params.getUrl() + "?" + params.getParamsStr());
                        if (params.getUrl().contains("http")) {
                            mConn = (HttpURLConnection) mUrl.openConnection();
                        } else if (params.getUrl().contains("https")) {
                            mConn = (HttpsURLConnection) mUrl.openConnection();
                        }
                        mConn.setRequestMethod(requestModel.getMethod());
                        // With caching off, every poll asks the server for a fresh reply.
                        mConn.setUseCaches(false);
                        mConn.setConnectTimeout(mTiemOut);
                        mConn.setReadTimeout(mTiemOut);
                        // Any status other than 200 skips reading and reporting; the pass ends
                        // quietly and the loop sleeps as usual.
                        if (HttpURLConnection.HTTP_OK == mConn.getResponseCode()) {
                            InputStream stream = mConn.getInputStream();
                            BufferedReader br = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                            // Lines are joined without separators, which drops the reply's line
                            // breaks before the JSON is parsed.
                            StringBuffer buf = new StringBuffer();
                            String line;
                            while ((line = br.readLine()) != null) {
                                buf.append(line);
                            }
                            stream.close();
                            SOLogUtil.d(XiPuUtil.TAG, buf.toString());
                            // The second element of the mapped array is parsed as the JSON object.
                            // If the array is null or has fewer than two elements, the index
                            // throws and the catch below handles it.
                            String[] result = SOJsonMapper.fromJson(buf.toString());
                            XPJSONObject jsonObject = new XPJSONObject(result[1]);
                            // Only a positive amount is reported; 0 or a negative value only logs.
                            // The amount is passed on unchanged, so a reply amount of 600 reaches
                            // the helper as 600.
                            long amount = jsonObject.getLong("amount");
                            if (amount > 0) {
                                // Tests the switches in the same order as the media choice above,
                                // so exactly one helper receives the amount per pass.
                                if (ParamUtil.isUseJrtt()) {
                                    // 头条计费点上报
                                    JRTTUtils.getInstance().jrttPayInfo(XiPuUtil.mActivity, null, true, amount);
                                } else if (ParamUtil.isUseBaiDu()) {
                                    // 百度计费点上报
                                    BaiDuUtils.getInstance().baiduPurchase(true, amount);
                                } else if (ParamUtil.isUseGDT()) {
                                    // 广点通计费点上报
                                    GDTUtils.getInstance().gdtPayInfo(true, amount);
                                } else if (ParamUtil.isUseKS()) {
                                    // 快手计费点上报
                                    KSUtils.getInstance().onPay(true, amount);
                                } else if (ParamUtil.isUseUC()) {
                                    // UC计费点上报
                                    UCUtils.getInstance().ucPayInfo(XiPuUtil.mActivity, null, true, amount);
                                }
                            } else {
                                SOLogUtil.d(XiPuUtil.TAG, "no need pay report");
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in the pass, such as a network error, a missing user model
                        // or a malformed reply, is logged here. The loop then goes on to the
                        // sleep, so errors never stop polling.
                        e.printStackTrace();
                        SOLogUtil.e(TAG, "Exception: " + e.getMessage());
                    } finally {
                        // Runs on success and failure alike, so the connection is released before
                        // the sleep.
                        if (mConn != null) {
                            mConn.disconnect();
                        }
                    }
                    try {
                        // 2 * 60 * 1000 = 120000 ms, two minutes between passes; the log line
                        // reports this as 120 seconds.
                        Thread.sleep(2 * 60 * 1000);
                        SOLogUtil.d(TAG, "interval: " + 2 * 60);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        SOLogUtil.e(TAG, "Exception: " + e.getMessage());
                    }
                }
            }
        });
    }
}
