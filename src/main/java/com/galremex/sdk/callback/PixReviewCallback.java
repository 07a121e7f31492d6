/*
 * Receives a review outcome as plain success or failure, with no data.
 */
package com.galremex.sdk.callback;

public interface PixReviewCallback {

    void onSuccess();

    void onFail();

}
