/*
 * Receives SDK results for init, login (with a uid or an error), logout and game exit.
 */
package com.galremex.sdk.callback;

public interface PixCallBack {

    void onInitSuccess();

    void onInitFail(String error);

    void onLoginSuccess(String uid);

    void onLoginFail(String error);

    void onLoginCancel();

    void onLogOut();

    void onExitGame();

}
