// Stand-in for the EasyHttp library (com.hjq.http), rebuilt on OkHttp: the app's handler of results.
package com.hjq.http.config;

import okhttp3.Response;

/**
 * Turns a response into what the listener receives, and a failure into the exception it receives.
 */
public interface IRequestHandler {

    Object requestSuccess(Response response) throws Exception;

    Exception requestFail(Exception e);
}
