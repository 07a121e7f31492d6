// Stand-in for the EasyHttp library (com.hjq.http), rebuilt on OkHttp: where requests go.
package com.hjq.http.config;

public interface IRequestServer {

    String getHost();
}
