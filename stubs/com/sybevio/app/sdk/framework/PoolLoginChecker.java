// Stand-in for the pool framework's PoolLoginChecker, which no registry serves: has the pool
// backend check a channel login.
package com.sybevio.app.sdk.framework;

import com.poolsdk.okhttpp.Request;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * POSTs {game, sdk, openId, token, timestamp, custom} as JSON to the config's "logincheckurl". The
 * reply {"errcode":0, "errmsg":..., "data":{"userId":...}} passes the login; any other errcode fails
 * it with errmsg, as does an unreachable backend. The listener is called on the main thread.
 */
public class PoolLoginChecker {
    private final PoolLoginInfo info;
    private final PoolLoginListener listener;

    public PoolLoginChecker(PoolLoginInfo info, PoolLoginListener listener) {
        this.info = info;
        this.listener = listener;
    }

    public void startCheck() {
        Map<String, String> body = new HashMap<>();
        body.put("game", PoolSdkConfig.getConfigByKey("gamesimplename"));
        body.put("sdk", PoolSdkConfig.getConfigByKey("sdksimplename"));
        body.put("openId", info.openId);
        body.put("token", info.token);
        body.put("timestamp", info.timestamp);
        body.put("custom", info.custom);
        String url = PoolSdkConfig.getConfigByKey("logincheckurl");
        PoolSdkLog.logInfo("login check " + url);
        OkHttpClientManager.getInstance().post(url, new JSONObject(body).toString(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        PoolSdkLog.logError(request + ": " + e);
                        listener.onLoginFailed("login check failed: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject reply = new JSONObject(response);
                            if (reply.getInt("errcode") == 0) {
                                listener.onLoginSuccess(reply.getJSONObject("data").getString("userId"), info.custom);
                            } else {
                                listener.onLoginFailed(reply.optString("errmsg"));
                            }
                        } catch (Exception e) {
                            onError(null, e);
                        }
                    }
                });
    }
}
