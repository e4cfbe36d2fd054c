// Stand-in for the ad SDK's full-screen ads: a fetched tag is ready at once; an ad plays 15 s.
package com.heyzap.sdk.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

class FullScreenAd {
    private final boolean video;
    private final Set<String> ready = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable playedToEnd = () -> close(true);
    private String playing;
    HeyzapAds.OnStatusListener statusListener;
    HeyzapAds.OnIncentiveResultListener incentiveResultListener;

    FullScreenAd(boolean video) { this.video = video; }

    /**
     * Any tag succeeds once started, with no request; the real SDK fetches over the network and
     * can fail for lack of fill.
     */
    void fetch(String tag) {
        if (!HeyzapAds.started()) {
            statusListener.onFailedToFetch(tag);
            return;
        }
        ready.add(tag);
        statusListener.onAvailable(tag);
    }

    boolean isAvailable(String tag) { return ready.contains(tag); }

    void display(String tag) {
        if (!ready.remove(tag)) {
            statusListener.onFailedToShow(tag);
            return;
        }
        playing = tag;
        HeyzapAds.onScreen = this;
        statusListener.onShow(tag);
        if (video) statusListener.onAudioStarted();
        handler.postDelayed(playedToEnd, 15000);
    }

    void close(boolean toEnd) {
        handler.removeCallbacks(playedToEnd);
        HeyzapAds.onScreen = null;
        if (video) statusListener.onAudioFinished();
        if (incentiveResultListener != null) {
            if (toEnd) incentiveResultListener.onComplete(playing);
            else incentiveResultListener.onIncomplete(playing);
        }
        statusListener.onHide(playing);
    }
}
