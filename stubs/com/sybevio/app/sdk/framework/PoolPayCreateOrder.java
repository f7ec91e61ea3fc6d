// Stand-in for the pool framework's PoolPayCreateOrder, which no registry serves: has the pool
// backend make an order.
package com.sybevio.app.sdk.framework;

import android.app.Activity;

import com.poolsdk.okhttpp.Request;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * POSTs {game, sdk, userId, serverId, serverName, roleId, roleName, roleLevel, productId, amount,
 * custom} as JSON to the create-order URL. The reply {"errcode":0, "errmsg":..., "data":{"queryId":...}}
 * makes the order; any other errcode fails with errmsg, as do an empty URL and an unreachable
 * backend. The listener is called on the main thread.
 */
public class PoolPayCreateOrder {
    private final PoolPayInfo payInfo;
    private final String userId;
    private final String url;

    public PoolPayCreateOrder(PoolPayInfo payInfo, String userId, String url) {
        this.payInfo = payInfo;
        this.userId = userId;
        this.url = url;
    }

    public void createOrder(Activity activity, final PoolPayOrderListener listener) {
        Map<String, String> body = new HashMap<>();
        body.put("game", PoolSdkConfig.getConfigByKey("gamesimplename"));
        body.put("sdk", PoolSdkConfig.getConfigByKey("sdksimplename"));
        body.put("userId", userId);
        body.put("serverId", payInfo.serverID);
        body.put("serverName", payInfo.serverName);
        body.put("roleId", payInfo.roleID);
        body.put("roleName", payInfo.roleName);
        body.put("roleLevel", payInfo.roleLevel);
        body.put("productId", payInfo.productID);
        body.put("amount", payInfo.amount);
        body.put("custom", payInfo.custom);
        PoolSdkLog.logInfo("create order " + url);
        OkHttpClientManager.getInstance().post(url, new JSONObject(body).toString(),
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        PoolSdkLog.logError(request + ": " + e);
                        listener.onCreateOrderFailed("create order failed: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject reply = new JSONObject(response);
                            if (reply.getInt("errcode") == 0) {
                                String queryId = reply.getJSONObject("data").getString("queryId");
                                listener.onCreateOrderSuccess(new PoolPayOrderInfo(payInfo.serverID, queryId));
                            } else {
                                listener.onCreateOrderFailed(reply.optString("errmsg"));
                            }
                        } catch (Exception e) {
                            onError(null, e);
                        }
                    }
                });
    }
}
