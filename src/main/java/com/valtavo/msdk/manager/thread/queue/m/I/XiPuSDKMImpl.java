/*
 * Keeps a process-wide queue of RequestModel entries and sends them from a pooled thread, one head
 * entry at a time. onJoinSDKRequestQueue appends entries. The worker waits for the network and for
 * a non-empty list, then, under sSendLock, uses the head's attempt count and stored time to decide
 * whether to send it now. On HTTP 200 the head is removed after the presenter gets third-party
 * report calls and, for some tags, the parsed response; on other codes it moves to the tail. Each
 * send attempt raises the count by one, and entries whose count reaches 7 are dropped.
 */
package com.valtavo.msdk.manager.thread.queue.m.I;

import android.app.Activity;

import com.valtavo.msdk.manager.thread.queue.m.XiPuSDKM;
import com.valtavo.msdk.manager.thread.queue.p.XiPuSDKP;
import com.valtavo.msdk.model.RequestModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.XiPuUtil;
import com.valtavo.startobj.util.http.SOJsonMapper;
import com.valtavo.startobj.util.http.SORequestParams;
import com.valtavo.startobj.util.log.SOLogUtil;
import com.valtavo.startobj.util.network.SONetworkUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

public class XiPuSDKMImpl implements XiPuSDKM {

    private static final String TAG = XiPuSDKMImpl.class.getName();

    /**
     * Static, so every instance and worker shares one queue. The synchronized list makes single
     * calls atomic, while the emptiness check and get(0) in the loop rely on sSendLock.
     */
    private static List<RequestModel> mRequestEntityList = Collections.synchronizedList(new ArrayList<RequestModel>());

    /**
     * Held while one queue thread picks and sends the head entry.
     */
    private static final Object sSendLock = new Object();

    /**
     * Static and volatile: one false stops every worker started by any instance, after its current
     * pass.
     */
    private static volatile boolean mIsRunThread = true;

    @Override
    public void onSDKRequestQueueStatue(boolean mIsRunThread) {
        XiPuSDKMImpl.mIsRunThread = mIsRunThread;
    }

    @Override
    public void onJoinSDKRequestQueue(RequestModel re) {
        mRequestEntityList.add(re);
    }

    @Override
    public void onRunSDKRequestQueue(ExecutorService mExecutorService, final XiPuSDKP xiPuSDKP) {
        mExecutorService.execute(new Runnable() {
            // Fields of this runnable, overwritten by each send and read back in the finally
            // block.
            URL mUrl;
            HttpURLConnection mConn;

            @Override
            public void run() {

                while (mIsRunThread) {

                    // 判断网络
                    judgeNetwork(XiPuUtil.mActivity);

                    // 判断是否存在list
                    judgeHasList();

                    synchronized (sSendLock) {
                        // The list may be empty again by now if more than one worker runs;
                        // continue goes back to the waits.
                        if (mRequestEntityList.isEmpty()) {
                            continue;
                        }

                        // 获取每个网络请求实体
                        RequestModel re = mRequestEntityList.get(0);

                        // Milliseconds, compared with re.getTimes(). Example: times 1,000,000 and
                        // count 3, so the entry is sent only once now reaches 1,060,000. Before
                        // that no branch matches, the head stays, and the loop comes straight
                        // back.
                        long time = System.currentTimeMillis();

                        // Retry schedule by attempt count, measured from re.getTimes(), which this
                        // class never updates. Attempt 0 is sent at once. The next attempts wait at
                        // least 15 s, 30 s, 60 s, 5 min, 30 min and 2 h. A count of 7 or more drops
                        // that request from the queue without sending it again.
                        if (re.getCount() == 0) {
                            SOLogUtil.d(TAG, "run: " + 0);
                            sendRequest(re);
                        } else if (Math.abs(re.getTimes() - time) >= 15 * 1000 && re.getCount() == 1) {
                            SOLogUtil.d(TAG, "run: " + 1);
                            sendRequest(re);
                        } else if (Math.abs(re.getTimes() - time) >= 30 * 1000 && re.getCount() == 2) {
                            SOLogUtil.d(TAG, "run: " + 2);
                            sendRequest(re);
                        } else if (Math.abs(re.getTimes() - time) >= 60 * 1000 && re.getCount() == 3) {
                            SOLogUtil.d(TAG, "run: " + 3);
                            sendRequest(re);
                        } else if (Math.abs(re.getTimes() - time) >= 5 * 60 * 1000 && re.getCount() == 4) {
                            SOLogUtil.d(TAG, "run: " + 4);
                            sendRequest(re);
                        } else if (Math.abs(re.getTimes() - time) >= 30 * 60 * 1000 && re.getCount() == 5) {
                            SOLogUtil.d(TAG, "run: " + 5);
                            sendRequest(re);
                        } else if (Math.abs(re.getTimes() - time) >= 2 * 60 * 60 * 1000 && re.getCount() == 6) {
                            SOLogUtil.d(TAG, "run: " + 6);
                            sendRequest(re);
                        } else if (re.getCount() >= 7) {
                            // Dropped with no callback to the presenter.
                            mRequestEntityList.remove(0);
                        }
                    }
                }
            }

            private void judgeHasList() {
                while (mRequestEntityList.isEmpty()) {
                    try {
                        TimeUnit.SECONDS.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            private void judgeNetwork(Activity activity) {
                while (!SONetworkUtil.isNetworkAvailable(activity)) {
                    try {
                        TimeUnit.SECONDS.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // On an exception the entry stays at the head and its count still rises in the finally
            // block, so it waits for the next slot in the schedule.
            private void sendRequest(RequestModel re) {
                SORequestParams params = new SORequestParams(re.getUrl(), re.getParams());

                int mTimeOut = 8000;

                try {
                    if (re.getMethod().equalsIgnoreCase("POST")) {
                        mUrl = new URL(params.getUrl());
                    } else if (re.getMethod().equalsIgnoreCase("GET")) {
                        // GET carries the encoded params in the query string; POST writes them as
                        // the body below.
                        mUrl = new URL(params.getUrl() + "?" + params.getParamsStr());
                    }

                    if (params.getUrl().contains("http")) {
                        mConn = (HttpURLConnection) mUrl.openConnection();
                    } else if (params.getUrl().contains("https")) {
                        mConn = (HttpsURLConnection) mUrl.openConnection();
                    }

                    mConn.setRequestMethod(re.getMethod());
                    mConn.setUseCaches(false);
                    mConn.setConnectTimeout(mTimeOut);
                    mConn.setReadTimeout(mTimeOut);

                    if (re.getMethod().equalsIgnoreCase("POST")) {
                        if (params.getParamsStr() != null) {
                            OutputStream os = mConn.getOutputStream();
                            os.write(params.getParamsStr().getBytes());
                            os.flush();
                            os.close();
                        }
                    }

                    if (200 == mConn.getResponseCode()) {
                        // One report call for each enabled third-party flag, all made before the
                        // body is read and each passed the same request.
                        if (ParamUtil.isUseKS()) {
                            xiPuSDKP.onSDKReportThird("report_ks", re);
                        }
                        if (ParamUtil.isUseJrtt()) {
                            xiPuSDKP.onSDKReportThird("report_jrtt", re);
                        }
                        if (ParamUtil.isUseUC()) {
                            xiPuSDKP.onSDKReportThird("report_uc", re);
                        }
                        SOLogUtil.d(TAG, re.getTag() + " send success");

                        InputStream stream = mConn.getInputStream();
                        BufferedReader br = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                        String line = null;
                        StringBuffer buf = new StringBuffer();
                        while ((line = br.readLine()) != null) {
                            buf.append(line);
                        }
                        stream.close();
                        String[] result = SOJsonMapper.fromJson(buf.toString());

                        // Only the activate and bindIdStatus tags pass the parsed result on; for
                        // other tags it is parsed and then not used.
                        if ("activate".equals(re.getTag())) {
                            xiPuSDKP.onSDKActivate(result);
                        } else if ("bindIdStatus".equals(re.getTag()))
                            xiPuSDKP.onSDKUserBindID(result);

                        // Removes index 0 on the basis that the sent entry is still the head; run
                        // holds sSendLock, so other queue workers cannot change the head, while
                        // onJoinSDKRequestQueue only adds at the tail.
                        mRequestEntityList.remove(0);
                    } else {
                        // Moving the entry to the tail lets other queued requests go first, and
                        // its count still rises.
                        mRequestEntityList.remove(0);
                        mRequestEntityList.add(re);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    SOLogUtil.e(TAG, "Exception: " + e.getMessage());
                } finally {
                    try {
                        // Counted on success, failure and exception alike. For example, an entry
                        // first sent at count 0 becomes 1 and then waits at least 15 s from its
                        // stored time.
                        re.setCount(re.getCount() + 1);
                        mConn.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                        SOLogUtil.e(TAG, "Exception: " + e.getMessage());
                    }
                }
            }
        });
    }
}
