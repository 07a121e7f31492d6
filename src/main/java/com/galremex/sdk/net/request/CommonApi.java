/*
 * Builds a request with an empty API path, whose chained setters fill the data, service and client
 * id fields and return the same object so calls can be strung together.
 */
package com.galremex.sdk.net.request;

import com.hjq.http.config.IRequestApi;

public class CommonApi implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }

    private String data;
    private String service;
    private String clientid;

    public CommonApi setData(String dataJson){
        data = dataJson;
        return this;
    }
    public CommonApi setService(String dataService){
        service = dataService;
        return this;
    }

    /**
     * The app id is kept in the clientid field.
     */
    public CommonApi setAppId(String dataAppId){
        clientid = dataAppId;
        return this;
    }
}
