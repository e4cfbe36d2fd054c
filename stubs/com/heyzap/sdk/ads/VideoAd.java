// Stand-in for the ad SDK's video ads.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class VideoAd {
    private static final FullScreenAd ad = new FullScreenAd(true);

    public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) { ad.statusListener = listener; }
    public static void fetch(String tag) { ad.fetch(tag); }
    public static boolean isAvailable(String tag) { return ad.isAvailable(tag); }
    /**
     * Activity ignored; the real SDK displays from it.
     */
    public static void display(Activity activity, String tag) { ad.display(tag); }
}
