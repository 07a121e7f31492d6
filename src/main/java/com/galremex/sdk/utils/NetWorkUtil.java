/*
 * Reports whether the device has a usable network. From API 29 it requires the active network to
 * carry NET_CAPABILITY_VALIDATED. Earlier versions only check that the active NetworkInfo is
 * connected. Both paths need the ACCESS_NETWORK_STATE permission.
 */
package com.galremex.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetWorkUtil {

    public static boolean isNetWork(Context mContext) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network net = connMgr.getActiveNetwork();
            if (net == null) {
                return false;
            }
            NetworkCapabilities capabilities = connMgr.getNetworkCapabilities(net);
            if (capabilities == null) {
                return false;
            }
            // VALIDATED means the system confirmed internet access on that network, so a Wi-Fi
            // network stuck behind a captive portal gives false here, while the older branch would
            // give true.
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            return (activeNetInfo != null && activeNetInfo.isConnected());
        }
    }
}
