/*
 * Declares an activity-based init and two parameterless setup and reward-ad entry points.
 */
package com.valtavo.ttad;

import android.app.Activity;

public class TTADSDK {

    public void init(Activity activity) {

    }

    public void initTTADModel() {

    }

    public void loadRewardAd() {

    }

}
