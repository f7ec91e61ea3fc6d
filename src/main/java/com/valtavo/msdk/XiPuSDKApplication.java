/*
 * Sets up the app at startup: onCreate turns on debug output, full printing and log file writing,
 * then initialises the toast and preference helpers. It loads parameter config and the media SDK
 * through ParamUtil, and finally reads the asset app config into ParamUtil.
 */
package com.valtavo.msdk;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.valtavo.msdk.model.XpAppConfigModel;
import com.valtavo.msdk.util.ParamUtil;
import com.valtavo.msdk.util.SPUtil;
import com.valtavo.startobj.util.file.SOFileUtil;
import com.valtavo.startobj.util.log.SOLogUtil;
import com.valtavo.startobj.util.toast.SOToastUtil;

public class XiPuSDKApplication extends Application {

    private static final String TAG = XiPuSDKApplication.class.getName();

    @Override
    public void onCreate() {
        super.onCreate();
        SOLogUtil.setDebug(true);
        SOLogUtil.setPrintAll(true);
        SOLogUtil.setWriteLog(true, this);
        SOToastUtil.init(this);
        SPUtil.init(this);
        ParamUtil.loadConfig(this);
        ParamUtil.initMediaSDK(this);
        loadAppConfig(this);
    }

    /**
     * 加载应用配置文件(xp_app_config.json)
     */
    private void loadAppConfig(Application application) {
        // Any failure here only logs an error and leaves ParamUtil's app config model unset,
        // including a null parse result whose toString call throws.
        try {
            String configString = SOFileUtil.getFromAssets(application, "xp_app_config.json");
            XpAppConfigModel appConfigModel = JSON.parseObject(configString, XpAppConfigModel.class);
            SOLogUtil.d(TAG, "loadAppConfig(): " + appConfigModel.toString());
            ParamUtil.setXpAppConfigModel(appConfigModel);
        } catch (Exception e) {
            SOLogUtil.e(TAG, "app location no config");
        }
    }
}
