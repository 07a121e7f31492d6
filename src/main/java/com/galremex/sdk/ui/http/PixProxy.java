/*
 * Posts a service request, carrying its data, service name and the app id, to the release server
 * and reports the reply to a PixHttpCallback. The request is sent from the shared thread pool by
 * EasyHttp tied to the activity's lifecycle. A reply succeeds when its stateCode equals
 * PixApi.HTTP_OK. Otherwise the server message, or the localized generic failure text when that
 * message is empty, goes to onFail.
 */
package com.galremex.sdk.ui.http;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.mc.sdk.R;
import com.galremex.sdk.app.PixApplication;
import com.galremex.sdk.callback.PixHttpCallback;
import com.galremex.sdk.net.request.CommonApi;
import com.galremex.sdk.net.server.ReleaseServer;
import com.galremex.sdk.param.PixApi;
import com.galremex.sdk.param.PixParams;
import com.galremex.sdk.utils.PixLogUtil;
import com.galremex.sdk.utils.StringUtil;
import com.galremex.sdk.utils.ThreadPoolManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PixProxy {

    private final String mTag = "PixProxy";

    public static PixProxy getInstance() {
        return PixHolder.M_UTILITY;
    }

    public void getResult(Activity activity, String tag, String data, String service, final PixHttpCallback httpCallBack) {
        try {
            ThreadPoolManager.getInstance().execute(() -> {
                // The cast needs an activity implementing LifecycleOwner; it runs inside the pool
                // task, so the outer try cannot catch its failure.
                EasyHttp.post((LifecycleOwner) activity)

                        .server(new ReleaseServer())

                        .api(new CommonApi()
                                .setData(data)
                                .setService(service)
                                .setAppId(PixParams.SDK_APP_ID)
                        )
                        .request(new OnHttpListener<String>() {

                            @Override
                            public void onHttpSuccess(String result) {
                                try {
                                    PixLogUtil.i(mTag, tag + "_onSucceed:" + result);

                                    JSONObject jsonObject = new JSONObject(result);

                                    String stateCode = jsonObject.getString("stateCode");
                                    // getString throws when a key is absent, so a reply without
                                    // message counts as a failure even with an OK stateCode.
                                    String message = jsonObject.getString("message");

                                    if (!StringUtil.isEmpty(stateCode) && stateCode.equals(PixApi.HTTP_OK)) {
                                        // The raw reply string is passed on, so callers parse the
                                        // payload themselves.
                                        httpCallBack.onSuccess(result);

                                    } else {
                                        if (!StringUtil.isEmpty(message)) {
                                            httpCallBack.onFail(message);
                                        } else {
                                            httpCallBack.onFail(PixApplication.getContext().getResources().getString(R.string.pix_http_request_fail));
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Malformed or incomplete replies all produce the same generic
                                    // failure text.
                                    httpCallBack.onFail(PixApplication.getContext().getResources().getString(R.string.pix_http_request_fail));
                                }
                            }

                            @Override
                            public void onHttpFail(@NonNull Exception e) {
                                PixLogUtil.i(mTag, tag + "_onFail:" + e.toString());
                                // Request failures pass the exception's toString as the message.
                                httpCallBack.onFail(e.toString());
                            }
                        });
            });
        } catch (Exception e) {
            // Only failures in submitting the task to the pool land here.
            e.printStackTrace();
        }
    }

    private static final class PixHolder {
        static final PixProxy M_UTILITY = new PixProxy();
    }
}
