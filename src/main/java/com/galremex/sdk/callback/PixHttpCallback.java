/*
 * Receives an HTTP result as text; startLoad and endLoad default to no-ops.
 */
package com.galremex.sdk.callback;

public interface PixHttpCallback {

    void onSuccess(String data);

    void onFail(String message);

    default void startLoad() {}

    default void endLoad() {}

}
