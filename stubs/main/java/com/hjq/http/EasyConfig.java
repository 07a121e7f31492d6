// Stand-in for the EasyHttp library (com.hjq.http), rebuilt on OkHttp: the global settings.
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static EasyConfig sConfig;

    private final OkHttpClient mClient;
    private IRequestServer mServer;
    private IRequestHandler mHandler;
    private Map<String, String> mHeaders = new HashMap<>();
    private int mRetryCount;
    private boolean mLogEnabled;

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        if (sConfig == null) {
            throw new IllegalStateException("EasyConfig has not been set up: call into() first");
        }
        return sConfig;
    }

    public EasyConfig setServer(IRequestServer server) {
        mServer = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        mHandler = handler;
        return this;
    }

    public EasyConfig setHeaders(Map<String, String> headers) {
        mHeaders = headers;
        return this;
    }

    public EasyConfig setRetryCount(int count) {
        mRetryCount = count;
        return this;
    }

    public EasyConfig setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
        return this;
    }

    /**
     * Makes these the settings of every later request.
     */
    public void into() {
        // Nothing is checked here, whereas EasyHttp's into() throws for a missing server or
        // handler; here a missing one fails only when a request runs.
        sConfig = this;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    IRequestServer getServer() {
        return mServer;
    }

    IRequestHandler getHandler() {
        return mHandler;
    }

    Map<String, String> getHeaders() {
        return mHeaders;
    }

    int getRetryCount() {
        return mRetryCount;
    }

    boolean isLogEnabled() {
        return mLogEnabled;
    }
}
