/*
 * Server setting that points requests at PixApi.BASE_URL as their host.
 */
package com.galremex.sdk.net.server;

import com.hjq.http.config.IRequestServer;
import com.galremex.sdk.param.PixApi;

public class ReleaseServer implements IRequestServer  {
    @Override
    public String getHost() {
        return PixApi.BASE_URL;
    }
}
