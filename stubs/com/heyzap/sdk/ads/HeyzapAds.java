// Stand-in for the ad SDK's entry point; the ad server's custom data is the system property remoteData.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class HeyzapAds {
    public static String framework;
    static String publisherId;
    static FullScreenAd onScreen;
    private static boolean slowClose;
    private static NetworkCallbackListener networkCallbackListener;
    private static JSONObject remoteData = new JSONObject();

    public interface OnStatusListener {
        void onShow(String tag);
        void onClick(String tag);
        void onHide(String tag);
        void onFailedToShow(String tag);
        void onAvailable(String tag);
        void onFailedToFetch(String tag);
        void onAudioStarted();
        void onAudioFinished();
    }

    public interface OnIncentiveResultListener {
        void onComplete(String tag);
        void onIncomplete(String tag);
    }

    public interface BannerListener {
        void onAdError(BannerAdView ad, BannerError error);
        void onAdLoaded(BannerAdView ad);
        void onAdClicked(BannerAdView ad);
    }

    public interface NetworkCallbackListener {
        void onNetworkCallback(String network, String key);
    }

    public static class BannerError {}

    public static class TestActivity extends Activity {}

    /**
     * The real start sets up the SDK for the given activity and reaches its servers; this stub
     * ignores activity and flags, and only stores the id and parses remoteData.
     */
    public static void start(String publisherId, Activity activity, int flags) {
        HeyzapAds.publisherId = publisherId;
        try {
            remoteData = new JSONObject(System.getProperty("remoteData", "{}"));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    static boolean started() { return publisherId != null && !publisherId.isBlank(); }
    public static void slowClose(boolean slowClose) { HeyzapAds.slowClose = slowClose; }
    public static void setNetworkCallbackListener(NetworkCallbackListener listener) { networkCallbackListener = listener; }

    public static void onNetworkCallback(String network, String key) {
        if (networkCallbackListener != null) networkCallbackListener.onNetworkCallback(network, key);
    }

    public static boolean onBackPressed() {
        if (onScreen == null) return false;
        onScreen.close(false);
        return true;
    }

    public static boolean isNetworkInitialized(String network) { return started() && "chartboost".equals(network); }

    public static void startTestActivity(Activity activity) {
        activity.startActivity(new Intent(activity, TestActivity.class));
    }

    public static JSONObject getRemoteData() { return remoteData; }
}
