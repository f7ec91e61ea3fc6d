/*
 * Gives one shared access point for ad setup: getInstance lazily builds a single instance under a
 * class lock, getTTAdAppId reads the app id from the app's manifest meta-data, and setTTAdModel
 * stores a model that getTTAdModel returns later.
 */
package com.valtavo.ttad.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.valtavo.ttad.model.TTAdModel;

public class TTAdUtils {
    private static TTAdUtils instance;
    private static TTAdModel mTTAdModel;
    private static final String TAG = TTAdUtils.class.getName();

    public static TTAdUtils getInstance() {
        if (instance == null) {
            synchronized (TTAdUtils.class) {
                if (instance == null) {
                    instance = new TTAdUtils();
                }
            }
        }
        return instance;
    }


    public String getTTAdAppId(Context context) {
        String mTTAdAppId = "";
        try {
            // A missing meta-data bundle or key throws here; the catch keeps the empty default,
            // which is then returned.
            mTTAdAppId = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData
                    .get("xp_ttad_appid").toString();
        } catch (Exception e) {
            Log.d(TAG, "获取 TTAd appId id 出错 " + e.getMessage());
        }
        if (TextUtils.isEmpty(mTTAdAppId)) {
            Log.d(TAG, "--------TTAd appId NULL---------");
        }
        return mTTAdAppId;
    }

    public void setTTAdModel(TTAdModel ttAdModel) {
        // The field is static, so each call replaces the model for all callers.
        TTAdUtils.mTTAdModel = ttAdModel;
    }

    public TTAdModel getTTAdModel() {
        return mTTAdModel;
    }


}
