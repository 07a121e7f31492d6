package com.galremex.sdk.callback;

public interface PixHttpCallback {

    void onSuccess(String sData);

    void onFail(String sMsg);

    default void startLoad() {}

    default void endLoad() {}

}
