/*
 * Sends one POST through EasyHttp to the TranServer host with a caller-supplied data payload, then
 * turns the JSON reply into success or failure calls on a PixHttpCallback. One shared instance
 * comes from a holder class and is built on the first getInstance call. The request is queued on
 * the ThreadPoolManager pool. EasyHttp's listener hooks then drive the callback: startLoad at the
 * start, onSuccess or onFail with the outcome, and endLoad at the end.
 */
package com.galremex.sdk.ui.http;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.mc.sdk.R;
import com.galremex.sdk.app.PixApplication;
import com.galremex.sdk.callback.PixHttpCallback;
import com.galremex.sdk.net.request.TranApi;
import com.galremex.sdk.net.server.TranServer;
import com.galremex.sdk.param.PixApi;
import com.galremex.sdk.utils.PixLogUtil;
import com.galremex.sdk.utils.StringUtil;
import com.galremex.sdk.utils.ThreadPoolManager;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PixTranProxy {

    private final String mTag = "PixTranProxy";

    public PixTranProxy() {
    }

    /**
     * The JVM initialises this holder class only once, the first time getInstance reads it, so
     * every caller gets the same instance.
     */
    private static final class PixTranHolder {
        static final PixTranProxy M_UTILITY = new PixTranProxy();
    }

    public static PixTranProxy getInstance() {
        return PixTranHolder.M_UTILITY;
    }

    public void getResult(Activity activity, String tag, String data, PixHttpCallback httpCallBack) {
        try {
            ThreadPoolManager.getInstance().execute(() -> {
                // The activity must implement LifecycleOwner. The cast runs inside the pooled
                // task, so a failing cast is not seen by the catch around execute, which only
                // covers queuing the task.
                EasyHttp.post((LifecycleOwner) activity).server(new TranServer()).api(new TranApi().setData(data)).request(new OnHttpListener<String>() {
                    @Override
                    public void onHttpStart(Call call) {
                        httpCallBack.startLoad();
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        try {
                            PixLogUtil.i(mTag, tag + "_onSucceed:" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // getString throws JSONException when the key is absent, so a reply
                            // such as {"stateCode":"x"} with no message goes to the catch and
                            // reports the parse error text, even before the code is compared.
                            String stateCode = jsonObject.getString("stateCode");
                            String message = jsonObject.getString("message");
                            // Success needs stateCode equal to PixApi.HTTP_OK, and the whole raw
                            // reply string is passed on unparsed. Otherwise the server's message
                            // is reported, or the localized pix_http_request_fail text when that
                            // message is empty.
                            if (!StringUtil.isEmpty(stateCode) && stateCode.equals(PixApi.HTTP_OK)) {
                                httpCallBack.onSuccess(result);
                            } else {
                                if (StringUtil.isEmpty(message)) {
                                    httpCallBack.onFail(PixApplication.getContext().getResources().getString(R.string.pix_http_request_fail));
                                } else {
                                    httpCallBack.onFail(message);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            httpCallBack.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        // Transport failures pass e.toString(), so the callback text starts with
                        // the exception class name.
                        PixLogUtil.i(mTag, tag + "_onFail:" + e.toString());
                        httpCallBack.onFail(e.toString());
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        httpCallBack.endLoad();
                    }
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
