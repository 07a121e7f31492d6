/*
 * Posts a service request to the release server like the other common-api proxies, but with a
 * stricter success rule: the reply's stateCode must equal PixApi.HTTP_OK and its nested
 * data.status must equal PixApi.HTTP_SUCCESS. The request is sent from the shared thread pool
 * through EasyHttp tied to the activity's lifecycle. The outcome goes to the PixHttpCallback's
 * onSuccess or onFail, and no start or end hooks are reported.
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

public class PixPoyProxy {

    private final String mTag = "PixPoyProxy";

    public static PixPoyProxy getInstance() {
        return PoyHolder.M_UTILITY;
    }

    public void getResult(Activity activity, String tag, String data, String service, final PixHttpCallback httpCallBack) {
        try {
            ThreadPoolManager.getInstance().execute(() -> {
                // The activity must implement LifecycleOwner; a failed cast happens inside the
                // pool task, beyond the outer try.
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
                                    // A reply without a data object, or whose data lacks status,
                                    // throws here and is reported as the generic failure text,
                                    // even if stateCode is OK.
                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                    String stateCode = jsonObject.getString("stateCode");
                                    String message = jsonObject.getString("message");
                                    String status = dataObject.getString("status");

                                    // For example, stateCode HTTP_OK with a status other than
                                    // HTTP_SUCCESS still fails, with the server message when it is
                                    // non-empty.
                                    if (!StringUtil.isEmpty(stateCode) && stateCode.equals(PixApi.HTTP_OK) && (!StringUtil.isEmpty(status) && PixApi.HTTP_SUCCESS.equals(status))) {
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
                                    // JSON errors hide the parser message and send the localized
                                    // generic failure text.
                                    httpCallBack.onFail(PixApplication.getContext().getResources().getString(R.string.pix_http_request_fail));
                                }
                            }

                            @Override
                            public void onHttpFail(@NonNull Exception e) {
                                PixLogUtil.i(mTag, tag + "_onFail:" + e.toString());
                                // Transport errors pass the exception's toString as the failure
                                // text.
                                httpCallBack.onFail(e.toString());
                            }
                        });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The holder class gives one lazily created instance without locking.
     */
    private static final class PoyHolder {
        static final PixPoyProxy M_UTILITY = new PixPoyProxy();
    }
}
