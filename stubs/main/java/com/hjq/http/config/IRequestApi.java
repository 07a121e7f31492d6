// Stand-in for the EasyHttp library (com.hjq.http), rebuilt on OkHttp: the request's path and body type.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/**
 * A request: its path below the server's host; its non-static fields are the parameters.
 */
public interface IRequestApi {

    String getApi();

    default BodyType getBodyType() {
        return BodyType.FORM;
    }
}
