// Stand-in for the Gism SDK's UpgradeGismEvent, which no registry serves.
package com.gism.sdk.event;

public class UpgradeGismEvent extends GismEvent {

    UpgradeGismEvent() {
        super("upgrade");
    }

    public static class Builder {
        private final UpgradeGismEvent event = new UpgradeGismEvent();

        public Builder putKeyValue(String key, String value) {
            event.values.put(key, value);
            return this;
        }

        public Builder level(int level) {
            event.values.put("level", String.valueOf(level));
            return this;
        }

        public UpgradeGismEvent build() {
            return event;
        }
    }
}
