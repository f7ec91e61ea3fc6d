/*
 * Checks runtime permissions against the application context, reporting whether any permission in
 * a list is denied, which ones are denied, or whether either external-storage permission is
 * missing. Every check goes through one private helper that compares the granted state with
 * PERMISSION_DENIED.
 */
package com.valtavo.msdk.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        // The application context is kept rather than the caller's, so a long-lived checker does
        // not hold on to the caller's activity.
        mContext = context.getApplicationContext();
    }

    /**
     * 判断权限集合
     * 只要有一个权限缺失，就返回true
     */
    public boolean lacksPermissions(List<String> permissions) {
        // Stops at the first denied permission; an empty list returns false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断权限集合
     * 将缺失的权限以集合的形式返回
     */
    public List<String> lacksPermissionsList(List<String> permissions) {
        List<String> unPermission = new ArrayList<>();
        // Keeps the input order, and a denied permission listed twice is reported twice; an empty
        // input gives an empty list.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                unPermission.add(permission);
            }
        }
        return unPermission;
    }

    public boolean lackStoragePermission() {
        // Returns true if either the read or the write permission is denied, so both must be
        // granted to get false.
        return lacksPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                || lacksPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }
}
