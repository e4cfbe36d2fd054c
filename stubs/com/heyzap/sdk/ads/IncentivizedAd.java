// Stand-in for the ad SDK's rewarded ads.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class IncentivizedAd {
    private static final FullScreenAd ad = new FullScreenAd(true);
    private static String userIdentifier;

    public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) { ad.statusListener = listener; }
    public static void fetch(String tag) { ad.fetch(tag); }
    public static boolean isAvailable(String tag) { return ad.isAvailable(tag); }
    public static void display(Activity activity, String tag) { ad.display(tag); }

    public static void setOnIncentiveResultListener(HeyzapAds.OnIncentiveResultListener listener) {
        ad.incentiveResultListener = listener;
    }

    /**
     * Stored but never used; the real SDK sends it with reward callbacks.
     */
    public static void setUserIdentifier(String userIdentifier) { IncentivizedAd.userIdentifier = userIdentifier; }
}
