package com.valtavo.msdk.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities handed to the SDK so they can all be closed at once (e.g. when the user
 * declines the privacy policy).
 */
public class ActivityUtils {

    private static ActivityUtils mInstance;

    private final List<Activity> mActivityList = new ArrayList<>();

    public static synchronized ActivityUtils getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityUtils();
        }
        return mInstance;
    }

    public synchronized void addActivity(Activity activity) {
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    /**
     * Finishes every kept activity that is not already finishing, then forgets them.
     */
    public synchronized void finishAll() {
        for (Activity activity : mActivityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivityList.clear();
    }
}
