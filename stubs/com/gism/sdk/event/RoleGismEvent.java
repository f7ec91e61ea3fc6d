// Stand-in for the Gism SDK's RoleGismEvent, which no registry serves.
package com.gism.sdk.event;

public class RoleGismEvent extends GismEvent {

    RoleGismEvent() {
        super("role");
    }

    public static class Builder {
        private final RoleGismEvent event = new RoleGismEvent();

        public Builder putKeyValue(String key, String value) {
            event.values.put(key, value);
            return this;
        }

        public RoleGismEvent build() {
            return event;
        }
    }
}
