// Stand-in for the Facebook Android SDK (core): result callback of an SDK operation such as login.
package com.facebook;

/**
 * Receives the outcome of a Facebook operation.
 *
 * @param <RESULT> the result type, e.g. LoginResult
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
