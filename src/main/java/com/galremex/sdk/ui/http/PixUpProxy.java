/*
 * Posts a CommonApi request to ReleaseServer that carries a service name, the SDK app id and a
 * small JSON of device id and game version. It hands the url field from the reply to a
 * PixHttpCallback. The singleton holder and the pool queuing work as in the transfer proxy. This
 * listener overrides only success and failure, so the callback gets onSuccess or onFail but never
 * startLoad or endLoad from here.
 */
package com.galremex.sdk.ui.http;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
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

public class PixUpProxy {

    private final String mTag = "PixUpProxy";

    public PixUpProxy() {
    }

    private static final class PixUpHolder {
        static final PixUpProxy M_UTILITY = new PixUpProxy();
    }

    public static PixUpProxy getInstance() {
        return PixUpProxy.PixUpHolder.M_UTILITY;
    }

    /**
     * service is passed unchanged to CommonApi.setService.
     */
    public void getResult(Activity activity, String tag, String service, PixHttpCallback httpCallBack) {
        try {
            ThreadPoolManager.getInstance().execute(() -> {
                // getUpJson runs on the pool thread when the task starts, so it reads whatever
                // PixParams.AndroidId and vCode hold at that moment.
                EasyHttp.post((LifecycleOwner) activity).server(new ReleaseServer())
                        .api(new CommonApi().setData(getUpJson()).setService(service).setAppId(PixParams.SDK_APP_ID))
                        .request(new OnHttpListener<String>() {
                            @Override
                            public void onHttpSuccess(String result) {
                                try {
                                    PixLogUtil.i(mTag, tag + "_onSucceed:" + result);
                                    JSONObject object = new JSONObject(result);
                                    // The reply must hold an object "state" with a string "code"
                                    // and an object "data" with a string "url". The url is read
                                    // before the code is checked, so
                                    // {"state":{"code":<HTTP_OK>},"data":{}} still ends in the
                                    // catch and onFail("0").
                                    JSONObject stateObject = object.getJSONObject("state");
                                    JSONObject dataObject = object.getJSONObject("data");
                                    String retcode = stateObject.getString("code");
                                    String url = dataObject.getString("url");
                                    // onSuccess is reached only when the code equals HTTP_OK and
                                    // url is non-empty, and the callback receives just the url,
                                    // not the full reply.
                                    if (!StringUtil.isEmpty(retcode) && retcode.equals(PixApi.HTTP_OK)) {
                                        if (!StringUtil.isEmpty(url)) {
                                            httpCallBack.onSuccess(url);
                                        } else {
                                            httpCallBack.onFail("0");
                                        }
                                    } else {
                                        // A rejected code, an empty url and a parse error all
                                        // report the same "0" text, so the caller cannot tell them
                                        // apart.
                                        httpCallBack.onFail("0");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    httpCallBack.onFail("0");
                                }
                            }

                            @Override
                            public void onHttpFail(Exception e) {
                                PixLogUtil.i(mTag, tag + "_onFail:" + e.toString());
                                httpCallBack.onFail(e.toString());
                            }
                        });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds {"udid":…, "gameversion":…} from PixParams. If building it throws, the empty string
     * is returned and sent as the request data.
     */
    private String getUpJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("udid", PixParams.AndroidId);
            object.put("gameversion", PixParams.vCode);
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
