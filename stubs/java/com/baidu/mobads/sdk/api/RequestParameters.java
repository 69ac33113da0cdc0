// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api, not served): only the members the adapters call.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    public final int downloadAppConfirmPolicy;

    RequestParameters(int policy) {
        this.downloadAppConfirmPolicy = policy;
    }

    public static class Builder {
        private int policy;

        public Builder downloadAppConfirmPolicy(int policy) {
            this.policy = policy;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(policy);
        }
    }
}
