// Stand-in for the Pangle ads SDK's TTAdLoadType, which no registry serves.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD, LOAD
}
