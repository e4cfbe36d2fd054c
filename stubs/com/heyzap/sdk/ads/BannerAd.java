// Stand-in for the ad SDK's banners: one placeholder view, loaded on the main looper.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BannerAd {
    static HeyzapAds.BannerListener listener;
    private static BannerAdView view;

    public static void setBannerListener(HeyzapAds.BannerListener bannerListener) { listener = bannerListener; }

    /**
     * Ignores the tag and always loads once started; the real SDK requests a banner for the tag
     * and can fail.
     */
    public static void display(Activity activity, int gravity, String tag) {
        if (view == null) view = new BannerAdView(activity);
        hide();
        int height = Math.round(50 * activity.getResources().getDisplayMetrics().density);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, gravity));
        BannerAdView shown = view;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (HeyzapAds.started()) listener.onAdLoaded(shown);
            else listener.onAdError(shown, new HeyzapAds.BannerError());
        });
    }

    public static void hide() {
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    public static void destroy() {
        hide();
        view = null;
    }

    public static BannerAdView getCurrentBannerAdView() { return view; }
}
