// Stand-in for the EasyHttp library (com.hjq.http), rebuilt on OkHttp: a POST request that is really sent.
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The host comes from server(..), else from an api that is its own server, else from EasyConfig.
 * The api's fields go as form fields (or as a JSON object for a JSON api); json(..) sends that text
 * as the body instead. The listener hears start, success or failure, and end on the main thread,
 * unless its lifecycle owner has been destroyed by then.
 */
public final class PostRequest {

    private static final String TAG = "EasyHttp";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final LifecycleOwner mLifecycleOwner;
    private IRequestServer mServer;
    private IRequestApi mApi;
    private String mJson;

    PostRequest(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    public PostRequest server(IRequestServer server) {
        mServer = server;
        return this;
    }

    public PostRequest api(IRequestApi api) {
        mApi = api;
        return this;
    }

    public PostRequest json(String json) {
        mJson = json;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> void request(OnHttpListener<T> listener) {
        EasyConfig config = EasyConfig.getInstance();
        IRequestServer server = mServer != null ? mServer
                : mApi instanceof IRequestServer ? (IRequestServer) mApi : config.getServer();
        Request.Builder builder = new Request.Builder().url(server.getHost() + mApi.getApi()).post(createBody());
        for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        Request request = builder.build();
        if (config.isLogEnabled()) {
            Log.d(TAG, "POST " + request.url());
        }
        Call call = config.getClient().newCall(request);
        MAIN.post(() -> listener.onHttpStart(call));
        call.enqueue(new Callback() {

            private int mRetries = config.getRetryCount();

            @Override
            public void onFailure(Call failed, IOException e) {
                if (mRetries > 0) {
                    mRetries--;
                    // A failed call is retried at once, with no wait between tries, whereas
                    // EasyHttp waits its configured retry interval.
                    failed.clone().enqueue(this);
                    return;
                }
                finish(call, listener, null, config.getHandler().requestFail(e));
            }

            @Override
            public void onResponse(Call done, Response response) {
                try (Response body = response) {
                    Object result = config.getHandler().requestSuccess(body);
                    if (config.isLogEnabled()) {
                        Log.d(TAG, request.url() + " -> " + result);
                    }
                    finish(call, listener, (T) result, null);
                } catch (Exception e) {
                    finish(call, listener, null, config.getHandler().requestFail(e));
                }
            }
        });
    }

    private <T> void finish(Call call, OnHttpListener<T> listener, T result, Exception error) {
        MAIN.post(() -> {
            // Only the callbacks are dropped here, and the call itself runs to its end, unlike
            // EasyHttp, which cancels the requests of a destroyed lifecycle owner.
            if (mLifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            if (error == null) {
                listener.onHttpSuccess(result);
            } else {
                listener.onHttpFail(error);
            }
            listener.onHttpEnd(call);
        });
    }

    private RequestBody createBody() {
        if (mJson != null) {
            return RequestBody.create(mJson, JSON);
        }
        JSONObject jsonObject = new JSONObject();
        FormBody.Builder form = new FormBody.Builder();
        // Fields are sent under their Java names; EasyHttp also honours its @HttpIgnore and
        // @HttpRename annotations, which this stub never reads.
        for (Class<?> type = mApi.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(mApi);
                    if (value != null) {
                        jsonObject.put(field.getName(), value);
                        form.add(field.getName(), String.valueOf(value));
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("cannot read request field " + field.getName(), e);
                }
            }
        }
        return mApi.getBodyType() == BodyType.JSON ? RequestBody.create(jsonObject.toString(), JSON) : form.build();
    }
}
