/*
 * Server setting that sends requests to the translation URL held in PixApi.
 */
package com.galremex.sdk.net.server;

import com.hjq.http.config.IRequestServer;
import com.galremex.sdk.param.PixApi;

public class TranServer implements IRequestServer {
    @Override
    public String getHost() {
        return PixApi.PIX_TRANSLATE;
    }
}
