// Stand-in for the ad SDK's mediated network: it keeps the fetched locations.
package com.heyzap.mediation.hacks;

import com.heyzap.sdk.ads.HeyzapAds;

import java.util.HashSet;
import java.util.Set;

public class ChartboostHack {
    private static final ChartboostHack INSTANCE = new ChartboostHack();
    private final Set<String> available = new HashSet<>();

    public static ChartboostHack instance() { return INSTANCE; }

    public void fetch(String location) {
        available.add(location);
        HeyzapAds.onNetworkCallback("chartboost", "available");
    }

    public boolean isAvailable(String location) { return available.contains(location); }

    public void show(String location) {
        HeyzapAds.onNetworkCallback("chartboost", available.remove(location) ? "show" : "show_failed");
    }
}
