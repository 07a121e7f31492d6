/*
 * Collects string pairs into a Bundle through a chained Builder. param1 and param2 both call
 * putString, so a repeated key overwrites the earlier value. The built object holds the builder's
 * own Bundle, not a copy.
 */
package com.galremex.sdk.event;

import android.os.Bundle;

public class FireBaseParams {

    private final Bundle mParams;

    private FireBaseParams(Builder builder) {
        mParams = builder.params;
    }

    public Bundle getBundleParams(){
        return mParams;
    }

    public static class Builder {
        private final Bundle params = new Bundle();

        public Builder param1(String paramName, String paramValue) {
            params.putString(paramName, paramValue);
            return this;
        }

        public Builder param2(String paramName, String paramValue) {
            params.putString(paramName, paramValue);
            return this;
        }

        public FireBaseParams build() {
            return new FireBaseParams(this);
        }
    }
}
