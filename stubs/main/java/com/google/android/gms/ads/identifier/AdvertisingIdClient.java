// Stand-in for Google Play services' advertising id (play-services-ads-identifier): the device's
// advertising id, a random UUID made once per process and kept.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

    private static Info sInfo;

    private AdvertisingIdClient() { }

    /** The device's advertising id; the same for every call in the process. */
    public static synchronized Info getAdvertisingIdInfo(Context context) throws IOException,
            GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        // Unlike the real call, this works on the main thread too.
        if (sInfo == null) {
            sInfo = new Info(UUID.randomUUID().toString());
        }
        return sInfo;
    }

    public static final class Info {

        private final String mId;

        public Info(String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }
    }
}
