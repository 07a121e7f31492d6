/*
 * Receives whether an account bind finished or was cancelled.
 */
package com.galremex.sdk.callback;

public interface PixUserCallback {

    void onBindSuccess();

    void onBindCancel();

}
