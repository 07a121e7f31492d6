/*
 * Receives a result: a URL string on success, nothing on failure.
 */
package com.galremex.sdk.callback;

public interface PixTransCallBack {

    void onTransSuccess(String url);

    void onTransFail();

}
