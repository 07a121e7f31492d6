/*
 * Sends a named tracking event to the event endpoint as one JSON body. getResult hands the work to
 * the shared thread pool, where getDataJson builds the body and an EasyHttp POST tied to the
 * activity's lifecycle sends it. The response and any failure are only logged. The body holds the
 * account and app ids, the event name, a time, a fresh UUID and a nested device object, all read
 * from the static PixParams values at build time. A single instance is created lazily through a
 * holder class.
 */
package com.galremex.sdk.ui.http;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.galremex.sdk.net.request.EsEventApi;
import com.galremex.sdk.param.PixParams;
import com.galremex.sdk.utils.PixAppUtil;
import com.galremex.sdk.utils.PixDeviceUtil;
import com.galremex.sdk.utils.PixLogUtil;
import com.galremex.sdk.utils.StringUtil;
import com.galremex.sdk.utils.ThreadPoolManager;

import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PixEsEventProxy {

    private final String mTag = "PixEsEventProxy";

    /**
     * The holder class is loaded on the first call, so the instance is created once, without
     * explicit locking.
     */
    public static PixEsEventProxy getInstance() {
        return PixEsEventProxy.LoadHolder.M_UTILITY;
    }

    public void getResult(Activity activity, String eventName, String propertiesJson) {
        try {
            ThreadPoolManager.getInstance().execute(() -> {
                // The activity must implement LifecycleOwner, or the cast throws inside the pool
                // task, outside the surrounding try.
                EasyHttp.post((LifecycleOwner) activity)
                        .api(new EsEventApi())
                        .json(getDataJson(eventName,propertiesJson))
                        .request(new OnHttpListener<String>() {

                            @Override
                            public void onHttpSuccess(String result) {
                                PixLogUtil.i(mTag, "getResult_onSucceed:" + result);
                            }

                            @Override
                            public void onHttpFail(@NonNull Exception e) {
                                PixLogUtil.i(mTag, "getResult_onFail:" + e.toString());
                            }
                        });
            });
        } catch (Exception e) {
            // Only failures while submitting the task reach here; errors in the task itself or in
            // the request do not.
            e.printStackTrace();
        }
    }

    /**
     * propertiesJson is an optional JSON object string whose non-empty values become
     * "properties"; it returns "" if JSON building or parsing fails.
     */
    public String getDataJson(String eventName,String propertiesJson) {

        try {

            JSONObject jsonObject = new JSONObject();

            JSONObject jsonDevice = new JSONObject();

            JSONObject jsonProperties = new JSONObject();

            jsonObject.put("#account_id",PixParams.userUid);
            jsonObject.put("#appid",PixParams.SDK_APP_ID);
            jsonObject.put("#event_name",eventName);
            jsonObject.put("#ip","");
            jsonObject.put("#time", PixAppUtil.getTrueTimeNow());
            jsonObject.put("#type", "track");
            // A new random UUID per call gives each event its own id, so repeated identical events
            // stay distinct.
            jsonObject.put("#uuid",UUID.randomUUID().toString());

            jsonDevice.put("#device_id", PixParams.AndroidId);
            jsonDevice.put("#afid", PixParams.afId);
            jsonDevice.put("#gaid", PixParams.GaId);
            jsonDevice.put("#device_model", PixDeviceUtil.getPhoneModel());
            jsonDevice.put("#app_version", PixParams.vCode);
            jsonDevice.put("#os_version", PixParams.osVersion);
            jsonDevice.put("#manufacturer", PixParams.manufacturer);
            jsonDevice.put("#os", "Android");

            jsonDevice.put("#bundle_id", PixParams.bundleId);
            jsonDevice.put("#lib_version", "0.2.2");

            jsonObject.put("#device",jsonDevice);
            // With no properties, the "properties" key is left out altogether rather than sent
            // empty.
            if (!StringUtil.isEmpty(propertiesJson)) {
                JSONObject jsonItem = new JSONObject(propertiesJson);
                Iterator<String> iterator = jsonItem.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jsonItem.get(key);
                    // Values whose string form is empty are dropped; for example {"a":"","b":3}
                    // yields properties {"b":3}. A JSON null prints as "null", so it is kept.
                    if (!StringUtil.isEmpty(value.toString())) {
                        jsonProperties.put(key, value);
                    }
                }
                jsonObject.put("properties",jsonProperties);
            }
            return jsonObject.toString();


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, including malformed propertiesJson; the request then
        // goes out with an empty body.
        return "";
    }

    private static final class LoadHolder {
        static final PixEsEventProxy M_UTILITY = new PixEsEventProxy();
    }
}
