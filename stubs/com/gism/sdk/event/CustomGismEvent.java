// Stand-in for the Gism SDK's CustomGismEvent, which no registry serves.
package com.gism.sdk.event;

public class CustomGismEvent extends GismEvent {

    CustomGismEvent() {
        super("custom");
    }

    public static class Builder {
        private final CustomGismEvent event = new CustomGismEvent();

        public Builder putKeyValue(String key, String value) {
            event.values.put(key, value);
            return this;
        }

        public Builder action(String action) {
            event.values.put("action", action);
            return this;
        }

        public CustomGismEvent build() {
            return event;
        }
    }
}
