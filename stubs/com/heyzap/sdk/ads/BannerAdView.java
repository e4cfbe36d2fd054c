// Stand-in for the ad SDK's banner view: a grey placeholder.
package com.heyzap.sdk.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class BannerAdView extends View {
    public BannerAdView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        setOnClickListener(view -> BannerAd.listener.onAdClicked(this));
    }
}
