// Stand-in for the Pangle ads SDK's TTAdManager, which no registry serves.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
