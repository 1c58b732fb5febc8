// Stand-in for Google Mobile Ads' MobileAds (play-services-ads is not served here). No ad server
// is reachable, so there is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
