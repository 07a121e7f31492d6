/*
 * Acts as both server and API for one request, sending a JSON body to the event host from PixApi
 * with an empty path.
 */
package com.galremex.sdk.net.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.galremex.sdk.param.PixApi;

public class EsEventApi implements IRequestServer, IRequestApi {
    @Override
    public String getApi() {
        return "";
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getHost() {
        return PixApi.PIX_ES_URL;
    }
}
