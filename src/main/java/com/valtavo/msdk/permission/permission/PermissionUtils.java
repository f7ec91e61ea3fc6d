package com.valtavo.msdk.permission.permission;

import android.Manifest;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Turns permission names into the Chinese names shown in the permission dialogs.
 */
public class PermissionUtils {

    private static PermissionUtils mInstance;

    private final Map<String, String> mNames = new HashMap<>();

    private PermissionUtils() {
        mNames.put(Manifest.permission.READ_PHONE_STATE, "电话");
        mNames.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储");
        mNames.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
        mNames.put(Manifest.permission.ACCESS_FINE_LOCATION, "位置");
        mNames.put(Manifest.permission.ACCESS_COARSE_LOCATION, "位置");
        mNames.put(Manifest.permission.CAMERA, "相机");
        mNames.put(Manifest.permission.RECORD_AUDIO, "麦克风");
    }

    public static synchronized PermissionUtils getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionUtils();
        }
        return mInstance;
    }

    /**
     * Names joined with "、", each once (READ and WRITE storage both give "存储"). A permission
     * without a Chinese name shows its own short name.
     */
    public String getPermissionNames(List<String> permissions) {
        Set<String> names = new LinkedHashSet<>();
        for (String permission : permissions) {
            String name = mNames.get(permission);
            names.add(name != null ? name : permission.substring(permission.lastIndexOf('.') + 1));
        }
        return TextUtils.join("、", names);
    }
}
