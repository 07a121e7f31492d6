// Stand-in for the AppsFlyer SDK: listener of install attribution (conversion) data.
package com.appsflyer;

import java.util.Map;

/**
 * Receives attribution data. The stand-in sends nothing, so it gets no attribution to report.
 */
public interface AppsFlyerConversionListener {

    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
