// Stand-in for the Gism SDK's onOaidGetCallback, which no registry serves.
package com.gism.sdk.callback;

public interface onOaidGetCallback {
    void onOaidGet(String oaid);
}
