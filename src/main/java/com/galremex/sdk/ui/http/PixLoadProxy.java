/*
 * Posts a request naming a service, its data and the app id to the release server, and maps the
 * reply onto a PixHttpCallback. The call is submitted from the shared thread pool through EasyHttp
 * bound to the activity's lifecycle. Besides onSuccess and onFail, the callback's startLoad and
 * endLoad are called when EasyHttp reports the request starting and ending. A reply counts as
 * success only when its stateCode equals PixApi.HTTP_OK.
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

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PixLoadProxy {

    private final String mTag = "PixLoadProxy";

    public static PixLoadProxy getInstance() {
        return PixLoadProxy.LoadHolder.M_UTILITY;
    }

    public void getResult(Activity activity, String tag, String data, String service, final PixHttpCallback httpCallBack) {
        try {
            ThreadPoolManager.getInstance().execute(() -> {
                // Casting requires a LifecycleOwner activity; the cast runs inside the pool task,
                // so the outer try does not catch its failure.
                EasyHttp.post((LifecycleOwner) activity)

                        .server(new ReleaseServer())

                        .api(new CommonApi()
                                .setData(data)
                                .setService(service)
                                .setAppId(PixParams.SDK_APP_ID)
                        )

                        .request(new OnHttpListener<String>() {

                            @Override
                            public void onHttpStart(Call call) {
                                httpCallBack.startLoad();
                            }

                            @Override
                            public void onHttpEnd(Call call) {
                                httpCallBack.endLoad();
                            }

                            @Override
                            public void onHttpSuccess(String result) {
                                // Any JSON error goes to onFail with the parser's message, unlike
                                // the sibling proxies, which send the localized generic failure
                                // text.
                                try {
                                    PixLogUtil.i(mTag, tag + "_onSucceed:" + result);
                                    JSONObject jsonObject = new JSONObject(result);
                                    String stateCode = jsonObject.getString("stateCode");
                                    // getString throws if either key is missing, so a reply
                                    // lacking message fails even when its stateCode is OK.
                                    String message = jsonObject.getString("message");

                                    if (!StringUtil.isEmpty(stateCode) && stateCode.equals(PixApi.HTTP_OK)) {
                                        httpCallBack.onSuccess(result);
                                    } else {
                                        // A reply whose stateCode is not HTTP_OK and whose message
                                        // is empty gets the pix_http_request_fail resource text
                                        // instead of the server message.
                                        if (!StringUtil.isEmpty(message)) {
                                            httpCallBack.onFail(message);
                                        } else {
                                            httpCallBack.onFail(PixApplication.getContext().getResources().getString(R.string.pix_http_request_fail));
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    httpCallBack.onFail(e.getMessage());
                                }
                            }

                            @Override
                            public void onHttpFail(@NonNull Exception e) {
                                PixLogUtil.i(mTag, tag + "_onFail:" + e.toString());
                                // Transport errors pass the exception's toString, class name
                                // included, as the failure text.
                                httpCallBack.onFail(e.toString());
                            }
                        });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final class LoadHolder {
        static final PixLoadProxy M_UTILITY = new PixLoadProxy();
    }
}
