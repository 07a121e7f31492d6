/*
 * Sends Firebase Analytics events through one lazily created instance, using the application
 * context. The fireReg, fireLogin, fireCustom and adCustom helpers wrap their values in
 * FireBaseParams and pass them to logEvent(eventKey, params), which unwraps the Bundle and logs
 * it. logEvent(eventKey) sends an event with no parameters. Each method catches and prints
 * exceptions, so they do not reach the caller.
 */
package com.galremex.sdk.event;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galremex.sdk.app.PixApplication;
import com.galremex.sdk.utils.PixAppUtil;
import com.galremex.sdk.utils.PixLogUtil;

public class FireBaseReport {

    private static FireBaseReport sInstance;

    /**
     * Holds the full class name, which serves as the tag for debug lines.
     */
    private final String logTag = this.getClass().getName();

    private FireBaseReport() { }

    public static FireBaseReport getInstance(){
        if(sInstance == null){
            sInstance = new FireBaseReport();
        }
        return sInstance;
    }

    public void fireReg(String eventKey, String method) {
        try {
            FireBaseParams params = new FireBaseParams.Builder()
                    .param1("method", method)  //注册方式
                    .build();
            logEvent(eventKey, params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void fireLogin(String eventKey, String content) {
        try {
            // start_date is the current time from PixAppUtil.getTrueTimeNow(), and content is
            // passed through unchanged.
            FireBaseParams params = new FireBaseParams.Builder()
                    .param1("start_date", PixAppUtil.getTrueTimeNow())  //当前时间
                    .param2("content",content)   //内容
                    .build();
            logEvent(eventKey, params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void fireCustom(String eventKey, String param1) {
        try {
            FireBaseParams params = new FireBaseParams.Builder()
                    .param1("eventParam1", param1)
                    .build();
            logEvent(eventKey, params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void adCustom(String eventKey, int code) {
        try {
            // The builder only takes strings, so the code is converted first: 404 becomes "404".
            FireBaseParams params = new FireBaseParams.Builder()
                    .param1("errorCode", String.valueOf(code))  //错误码
                    .build();
            logEvent(eventKey, params);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void logEvent(final String eventKey, FireBaseParams params){
        try{
            PixLogUtil.d(logTag,"logEvent1:"+eventKey);
            // A null params gives a null Bundle, which is sent as an event with no parameters, the
            // same as logEvent(eventKey).
            Bundle bundle = params == null ? null : params.getBundleParams();
            FirebaseAnalytics.getInstance(PixApplication.getContext()).logEvent(eventKey, bundle);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 记录firebase事件
     * @param eventKey 事件节点
     */
    public void logEvent(final String eventKey){
        try{
            PixLogUtil.d(logTag,"logEvent2:"+eventKey);
            FirebaseAnalytics.getInstance(PixApplication.getContext()).logEvent(eventKey, null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
