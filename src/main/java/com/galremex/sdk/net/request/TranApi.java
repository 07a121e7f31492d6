/*
 * Request with an empty API path whose chained setData keeps the given JSON string in its data
 * field.
 */
package com.galremex.sdk.net.request;

import com.hjq.http.config.IRequestApi;

public class TranApi implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }

    private String data;
    public TranApi setData(String dataJson){
        data = dataJson;
        return this;
    }
}
