// Stand-in for the pool framework's PoolAgreement, which no registry serves.
package com.sybevio.app.sdk.framework;

public class PoolAgreement {

    public enum AgreementState {
        AGREE
    }

    public interface AgreementCallBack {
        void callback(AgreementState state, String msg);
    }
}
