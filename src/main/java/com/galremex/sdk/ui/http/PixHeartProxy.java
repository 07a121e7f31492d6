/*
 * Sends a heartbeat "play_session" event to the event endpoint. getResult runs on the shared
 * thread pool and posts the body from getDataJson through EasyHttp bound to the activity's
 * lifecycle, logging the response or failure only. The body carries the same account, app and
 * device fields as the named-event proxy, plus the current PixParams.PlaySession value. Role and
 * server details are attached as properties only when the five role and server values pass
 * StringUtil.isAllNotEmpty.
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

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心跳
 */
public class PixHeartProxy {

    private final String mTag = "PixHeartProxy";

    /**
     * The holder class creates the single instance on the first call, by class initialisation and
     * without locking.
     */
    public static PixHeartProxy getInstance() {
        return PixHeartProxy.LoadHolder.M_UTILITY;
    }

    public void getResult(Activity activity) {
        try {
            ThreadPoolManager.getInstance().execute(() -> {
                // The activity must be a LifecycleOwner; the cast runs inside the pool task, so a
                // failure there is not caught by the surrounding try.
                EasyHttp.post((LifecycleOwner) activity)
                        .api(new EsEventApi())
                        .json(getDataJson())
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
            e.printStackTrace();
        }
    }

    public String getDataJson() {

        try {

            JSONObject jsonObject = new JSONObject();

            JSONObject jsonDevice = new JSONObject();

            JSONObject jsonProperties = new JSONObject();

            jsonObject.put("#account_id",PixParams.userUid);
            jsonObject.put("#appid",PixParams.SDK_APP_ID);
            jsonObject.put("#event_name","play_session");
            jsonObject.put("#ip","");
            jsonObject.put("#time", PixAppUtil.getTrueTimeNow());
            jsonObject.put("#type", "track");
            jsonObject.put("#uuid",UUID.randomUUID().toString());
            // PlaySession is read on each call, so each heartbeat reports whatever session value
            // is current at that moment.
            jsonObject.put("#play_session", PixParams.PlaySession);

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
            // payLevel is not part of this check, so it is written with whatever value it has once
            // the other five pass. If any of the five fails, no properties key is written at all.
            if (StringUtil.isAllNotEmpty(
                    PixParams.roleId,
                    PixParams.roleName,
                    PixParams.roleLevel,
                    PixParams.serverId,
                    PixParams.serverName)) {

                jsonProperties.put("role_id",PixParams.roleId);
                jsonProperties.put("role_name",PixParams.roleName);
                jsonProperties.put("role_level",PixParams.roleLevel);
                jsonProperties.put("pay_level",PixParams.payLevel);
                jsonProperties.put("server_id",PixParams.serverId);
                jsonProperties.put("server_name",PixParams.serverName);
                jsonObject.put("properties",jsonProperties);
            }
            // The full body, device ids included, is logged at info level on every call.
            PixLogUtil.i(mTag,"getDataJson :"+jsonObject);
            return jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned only after a JSONException; the request then goes out with an empty body.
        return "";
    }

    private static final class LoadHolder {
        static final PixHeartProxy M_UTILITY = new PixHeartProxy();
    }

}
