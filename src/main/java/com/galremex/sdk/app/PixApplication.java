/*
 * Sets up shared app state at startup: it picks the UI language, loads string data, starts the
 * analytics libraries, configures the shared HTTP client and then starts the ads helper.
 * attachBaseContext applies the stored language before resources are used, and onCreate stores the
 * application context in a static field that getContext() and the init steps read. The order in
 * onCreate matters, because the language and log flag that initPixPhoneLanguage sets are read
 * later by initPixHttpConfig.
 */
package com.galremex.sdk.app;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import androidx.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.hjq.http.EasyConfig;
import com.galremex.sdk.event.AppFlyEvent;
import com.galremex.sdk.helper.AppLovinHelper;
import com.galremex.sdk.language.MultiLanguageUtil;
import com.galremex.sdk.net.model.RequestHandler;
import com.galremex.sdk.net.server.ReleaseServer;
import com.galremex.sdk.param.PixParams;
import com.galremex.sdk.param.PixStringData;
import com.galremex.sdk.utils.PixAppUtil;
import com.galremex.sdk.utils.PixLogUtil;
import com.galremex.sdk.utils.SharePerUtils;
import com.galremex.sdk.utils.StringUtil;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class PixApplication extends MultiDexApplication {
    /**
     * Static so that other classes can reach it through getContext(); it stays null until onCreate
     * runs.
     */
    private static Context mAppContext;
    /**
     * Filled only by initPixHttpConfig and then handed to EasyConfig as the default request
     * headers.
     */
    HashMap<String, String> headers = new HashMap();
    public static Context getContext() {
        return mAppContext;
    }

    private void initAdsHelper() {
        AppLovinHelper.getInstance().applicationInit(this);
    }

    //默认语言
    private void initPixPhoneLanguage() {
        try {
            // A non-empty saved "gameLanguage" preference wins over the device language; an empty
            // or missing value falls back to PixAppUtil.getLanguage.
            if (StringUtil.isEmpty((String) SharePerUtils.get(mAppContext, "gameLanguage", ""))) {
                PixParams.phoneLanguage = PixAppUtil.getLanguage(mAppContext);
            } else {
                PixParams.phoneLanguage = (String) SharePerUtils.get(mAppContext, "gameLanguage", "");
            }
            // Any non-empty "clickNum" value turns on full logging, and setLogEnabled in
            // initPixHttpConfig reads this flag.
            if (!StringUtil.isEmpty((String) SharePerUtils.get(mAppContext, "clickNum", ""))) {
                PixParams.allLogEnable = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the preference reads fail, the device language is used, so phoneLanguage is still
            // set before the HTTP setup reads it.
            PixParams.phoneLanguage = PixAppUtil.getLanguage(mAppContext);
        }
        PixLogUtil.i("PixApplication", PixParams.phoneLanguage);
    }






    private void initPixEvent() {
        //初始化
        FirebaseApp.initializeApp(this);
        AppFlyEvent.getInstance().initAppFly(this, PixParams.APPS_FLYER_KEY);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
    }

    private void initPixHttpConfig() {
        // Reads the phoneLanguage that initPixPhoneLanguage set, so this method must run after it.
        headers.put("LANGUAGE", PixParams.phoneLanguage);
        // Each of the read, write and connect timeouts is 60000 ms, which is 60 seconds.
        EasyConfig.with(new OkHttpClient.Builder()
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .writeTimeout(60000, TimeUnit.MILLISECONDS)
                .connectTimeout(60000, TimeUnit.MILLISECONDS)
                .build()
        )
                .setLogEnabled(PixParams.allLogEnable)
                // 设置服务器配置
                .setServer(new ReleaseServer())
                // 设置请求处理策略
                .setHandler(new RequestHandler(this))
                // 设置请求重试次数
                .setRetryCount(1)
                .setHeaders(headers)
                .into();
    }

    @Override
    protected void attachBaseContext(Context base) {
        //保存系统选择语言
        MultiLanguageUtil.getInstance().saveSystemCurrentLanguage();
        //语言でカスタマイズ
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, which attaches the base context it reads; the
        // application context does not exist yet here, so the application itself is passed.
        MultiLanguageUtil.getInstance().setConfiguration(this);
        // Installs multidex after the base context is attached and the language is applied.
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change such as a new system locale resets the resources, so the saved
        // language is applied again here.
        MultiLanguageUtil.getInstance().setConfiguration(getApplicationContext());
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/galremex/sdk/app/PixApplication;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        // Set before any init step, since initPixPhoneLanguage and initMcSdkData read mAppContext;
        // getContext() returns null until this runs.
        mAppContext = getApplicationContext();
        super.onCreate();
        initPixPhoneLanguage();
        PixStringData.initMcSdkData(mAppContext);
        initPixEvent();
        initPixHttpConfig();
        // Starts the ads helper last, after analytics and HTTP setup.
        initAdsHelper();
    }
}
