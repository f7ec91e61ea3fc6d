// Stand-in for the Gism SDK's PayGismEvent, which no registry serves.
package com.gism.sdk.event;

public class PayGismEvent extends GismEvent {

    PayGismEvent() {
        super("pay");
    }

    public static class Builder {
        private final PayGismEvent event = new PayGismEvent();

        public Builder isPaySuccess(boolean success) {
            event.values.put("is_pay_success", String.valueOf(success));
            return this;
        }

        public Builder payAmount(long amount) {
            event.values.put("pay_amount", String.valueOf(amount));
            return this;
        }

        public Builder contentType(String type) {
            event.values.put("content_type", type);
            return this;
        }

        public Builder contentName(String name) {
            event.values.put("content_name", name);
            return this;
        }

        public Builder contentID(Long id) {
            event.values.put("content_id", String.valueOf(id));
            return this;
        }

        public Builder contentNum(int num) {
            event.values.put("content_num", String.valueOf(num));
            return this;
        }

        public Builder payChannelName(String channel) {
            event.values.put("pay_channel_name", channel);
            return this;
        }

        public Builder moneyType(String type) {
            event.values.put("money_type", type);
            return this;
        }

        public PayGismEvent build() {
            return event;
        }
    }
}
