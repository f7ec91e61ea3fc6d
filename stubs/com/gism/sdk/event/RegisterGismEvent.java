// Stand-in for the Gism SDK's RegisterGismEvent, which no registry serves.
package com.gism.sdk.event;

public class RegisterGismEvent extends GismEvent {

    RegisterGismEvent() {
        super("register");
    }

    public static class Builder {
        private final RegisterGismEvent event = new RegisterGismEvent();

        public Builder putKeyValue(String key, String value) {
            event.values.put(key, value);
            return this;
        }

        public Builder isRegisterSuccess(boolean success) {
            event.values.put("is_register_success", String.valueOf(success));
            return this;
        }

        public Builder registerType(String type) {
            event.values.put("register_type", type);
            return this;
        }

        public RegisterGismEvent build() {
            return event;
        }
    }
}
