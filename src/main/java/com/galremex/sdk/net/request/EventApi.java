/*
 * Request with an empty API path whose setData returns the same object for chaining.
 */
package com.galremex.sdk.net.request;

import com.hjq.http.config.IRequestApi;

public class EventApi implements IRequestApi {
    @Override
    public String getApi() {
        return "";
    }

    public EventApi setData(String dataJson){
        return this;
    }
}
