/*
 * Checks role data. verificationOrSet records a method, server, role and level combination through
 * SPUtil and reports whether it had been seen before. verifyRole flags a RoleModel that is missing
 * any required field.
 */
package com.valtavo.msdk.util;

import android.app.Activity;
import android.text.TextUtils;

import com.valtavo.msdk.model.RoleModel;

public class RoleAuthUtils {

    private static RoleAuthUtils instance;
    public static RoleAuthUtils getInstance() {
        if (null == instance) {
            synchronized (RoleAuthUtils.class) {
                if (null == instance) {
                    instance = new RoleAuthUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 角色校验或设置角色信息
     * @param activity
     * @param method
     * @param model
     * @return
     */
    public Boolean verificationOrSet(Activity activity, String method,
                                     RoleModel model) {
        // Returns false the first time a key is seen, storing it at the same time, and true on
        // every later call with that key. For example, method "create", server "1", role "42" and
        // level "3" give the key "create:1:42:3"; a level change produces a new key.
        Boolean result = false;
        String key = method
                + ":" + model.getServerid()
                + ":" + model.getRoleid()
                + ":" + model.getRolelevel();
        if (!SPUtil.isRoleExist(activity, key)) {
            // 保存角色信息
            SPUtil.setRoleExist(activity, key);
        } else {
            // 角色已存在
            result = true;
        }
        return result;
    }

    /**
     * role对象数据必填项是否为空
     * @param model
     * @return
     */
    public boolean verifyRole(RoleModel model) {

        // true means a required field is empty, that is, the model is invalid rather than
        // verified.
        if (TextUtils.isEmpty(model.getServerid())||
                TextUtils.isEmpty(model.getServername())||
                TextUtils.isEmpty(model.getRoleid())||
                TextUtils.isEmpty(model.getRolename())||
                TextUtils.isEmpty(model.getRolelevel())){
            return true;
        }else {
            return false;
        }
    }
}
