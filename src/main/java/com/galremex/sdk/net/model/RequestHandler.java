/*
 * Adapts raw HTTP results for the request library. requestSuccess turns a successful response into
 * its body text and rejects anything else, while requestFail maps any failure to an HttpException
 * whose message is a localized string from the Application. HttpException.toString() returns just
 * that message, so callers can show the exception as it is.
 */
package com.galremex.sdk.net.model;

import android.app.Application;

import com.hjq.http.config.IRequestHandler;
import com.mc.sdk.R;
import com.galremex.sdk.utils.NetWorkUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Response;

/**
 * 请求处理：响应转为字符串，失败转为带提示文字的异常
 */
public class RequestHandler implements IRequestHandler {

    private final Application mApplication;

    public RequestHandler(Application application) {
        mApplication = application;
    }

    @Override
    public Object requestSuccess(Response response) throws Exception {
        if (!response.isSuccessful()) {
            // A non-2xx status gets its code appended right after the localized text, for example
            // the response-error text followed by 404.
            throw new HttpException(getText(R.string.pix_http_response_error) + response.code(), null);
        }
        try {
            return response.body().string();
        } catch (IOException e) {
            throw new HttpException(getText(R.string.pix_http_data_explain_error), e);
        }
    }

    @Override
    public Exception requestFail(Exception e) {
        // Exceptions already raised by requestSuccess pass through unchanged, so their message is
        // not replaced by a generic one.
        if (e instanceof HttpException) {
            return e;
        }
        // Must stay ahead of the IOException branch, because SocketTimeoutException is itself an
        // IOException and would otherwise get the server-error text.
        if (e instanceof SocketTimeoutException) {
            return new HttpException(getText(R.string.pix_http_server_out_time), e);
        }
        // Connectivity is checked before the generic IOException case, so an IOException while
        // offline reports the network text, and the same exception while online reports the server
        // text.
        if (!NetWorkUtil.isNetWork(mApplication)) {
            return new HttpException(getText(R.string.pix_http_network_error), e);
        }
        if (e instanceof IOException) {
            return new HttpException(getText(R.string.pix_http_server_error), e);
        }
        return new HttpException(getText(R.string.pix_http_request_fail), e);
    }

    private String getText(int id) {
        return mApplication.getString(id);
    }

    /**
     * 以提示文字作为字符串形式，回调里的 toString() 即可直接展示
     */
    static final class HttpException extends Exception {

        HttpException(String message, Throwable cause) {
            super(message, cause);
        }

        @Override
        public String toString() {
            return getMessage();
        }
    }
}
