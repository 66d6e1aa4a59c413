// Stand-in for the ad SDK's MobileAds: there is no ad service to start, so initialize does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing here, whereas the SDK's initialize starts the ads SDK for the app.
     */
    public static void initialize(Context context, String appId) {
    }
}
