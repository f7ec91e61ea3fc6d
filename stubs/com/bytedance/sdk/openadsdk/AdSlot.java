// Stand-in for the Pangle ads SDK's AdSlot, which no registry serves. Deep links, media extra and
// orientation are not kept: the stand-in opens nothing, asks no reward server and renders nothing.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    String userId;
    TTAdLoadType loadType;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType loadType) {
            slot.loadType = loadType;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
