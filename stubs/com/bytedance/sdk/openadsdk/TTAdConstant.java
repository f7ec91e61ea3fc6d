// Stand-in for the Pangle ads SDK's TTAdConstant, which no registry serves.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
