/*
 * Checks UnityHelper's messages and getters against the stubbed ad SDK by running scripts through
 * UnityExample.run. Each test compares the lines that UnityPlayer recorded with the expected
 * sequence. Before each test a fresh activity is built and the game is started with a publisher
 * id, and the start-up messages are cleared, so a test sees only what its own calls send.
 */
package com.heyzap.sdk.extensions.unity3d;

import static com.heyzap.sdk.extensions.unity3d.UnityExample.run;
import static com.heyzap.sdk.extensions.unity3d.UnityHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.heyzap.sdk.ads.HeyzapAds;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityHelperTest {
    @Before
    public void startGame() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // A non-blank id makes HeyzapAds.started() true, so fetches and banners succeed in the
        // tests that follow.
        run("start pub-1 0");
        // Drops what start sent, so assertSent sees only the test's own messages.
        UnityPlayer.messages.clear();
    }

    /**
     * Expects exactly these messages, in order, since the last clear, then clears them. Messages
     * are split on spaces, so no single message may contain one. HeyzapAds messages go through
     * setNetworkCallbackMessage and all others through setDisplayState. For example, ("HZVideoAd",
     * "available,v show,v") expects HZVideoAd.setDisplayState(available,v) and then
     * HZVideoAd.setDisplayState(show,v).
     */
    private static void assertSent(String object, String messages) {
        String method = object.equals("HeyzapAds") ? ".setNetworkCallbackMessage(" : ".setDisplayState(";
        assertEquals(List.of(messages.split(" ")).stream().map(m -> object + method + m + ")").toList(), UnityPlayer.messages);
        UnityPlayer.messages.clear();
    }

    @Test
    public void startWithoutPublisherIdLoadsNoAd() {
        // A null id leaves the SDK unstarted, so the fetch reports fetch_failed and the banner
        // reports error.
        run("start null 0; fetchVideo menu");
        assertSent("HZVideoAd", "fetch_failed,menu");
        run("showBanner b top");
        assertSent("HZBannerAd", "error,b");
        assertFalse(isNetworkInitialized("chartboost"));
    }

    @Test
    public void interstitialIsShownOncePerFetch() {
        run("fetchInterstitial menu");
        assertTrue(isInterstitialAvailable("menu"));
        // The first show uses up the fetched ad, wait 15 lets it play to its hide, and the second
        // show finds nothing and sends failed.
        run("showInterstitial menu; wait 15; showInterstitial menu");
        assertFalse(isInterstitialAvailable("menu"));
        assertSent("HZInterstitialAd", "available,menu show,menu hide,menu failed,menu");
    }

    @Test
    public void videoReportsAudioAroundPlay() {
        run("fetchVideo v; showVideo v; wait 15");
        // Audio events carry no tag, so they arrive as "audio_starting," with nothing after the
        // comma.
        assertSent("HZVideoAd", "available,v show,v audio_starting, audio_finished, hide,v");
    }

    @Test
    public void incentivizedIsCompleteAtTheEndAndIncompleteOnBack() {
        run("setIncentivizedUserIdentifier player-7; fetchIncentivized r; showIncentivized r; wait 15");
        assertSent("HZIncentivizedAd",
                "available,r show,r audio_starting, audio_finished, incentivized_result_complete,r hide,r");
        run("fetchIncentivized r; showIncentivized r");
        UnityPlayer.messages.clear();
        // The first back press closes the playing ad early; the second finds nothing on screen and
        // returns false.
        assertTrue(onBackPressed());
        assertFalse(onBackPressed());
        // Nothing more may arrive while waiting, because closing early cancelled the pending end
        // of play; the expected messages are only those of the back press.
        run("wait 15");
        assertSent("HZIncentivizedAd", "audio_finished, incentivized_result_incomplete,r hide,r");
    }

    @Test
    public void bannerIsPlacedClickedHiddenAndDestroyed() {
        run("showBanner null Top");
        // Dimensions read as x y width height; a null tag is reported as default, and the position
        // word is accepted in any case (Top, BOTTOM).
        assertEquals("0 0 320 50", getBannerDimensions());
        run("click; showBanner b BOTTOM");
        assertEquals("0 364 320 50", getBannerDimensions());
        // A null position keeps the banner where it was but still reloads it, hence the second
        // loaded,b.
        run("showBanner b null");
        assertEquals("0 364 320 50", getBannerDimensions());
        assertSent("HZBannerAd", "loaded,default click,default loaded,b loaded,b");
        run("hideBanner");
        // An empty string means no banner is on screen.
        assertEquals("", getBannerDimensions());
        run("showBanner b top; destroyBanner");
        assertEquals("", getBannerDimensions());
    }

    @Test
    public void networkActivityIsStarted() {
        // Called directly rather than through run, because run would drain and print the started
        // intent before this check.
        showNetworkActivity();
        assertEquals(HeyzapAds.TestActivity.class.getName(),
                shadowOf(UnityPlayer.currentActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customPublisherDataIsTheRemoteData() {
        // The stubbed start reads remoteData, so the property must be set before the second start;
        // clearing it afterwards keeps it out of other tests.
        System.setProperty("remoteData", "{\"level\":3}");
        run("start pub-1 0");
        System.clearProperty("remoteData");
        assertEquals("{\"level\":3}", getCustomPublisherData());
    }

    @Test
    public void chartboostIsInitializedAndItsLocationIsShownOncePerFetch() {
        // Set up by the start in startGame; only chartboost counts as initialized.
        assertTrue(isNetworkInitialized("chartboost"));
        assertFalse(isNetworkInitialized("admob"));
        run("chartboostLocationFetch loc");
        assertTrue(chartboostLocationIsAvailable("loc"));
        // The second show fails because the first used up the fetched location.
        run("chartboostLocationShow loc; chartboostLocationShow loc");
        assertSent("HeyzapAds", "chartboost,available chartboost,show chartboost,show_failed");
    }

    @Test
    public void debugLogsAreWrittenOnlyWhileShown() {
        // Only the fetch between showDebugLogs and hideDebugLogs is logged; the chartboost fetch
        // after hiding writes nothing under the tag.
        run("showDebugLogs; fetchVideo v; hideDebugLogs; chartboostLocationFetch loc");
        assertEquals(List.of("(UNITY) Sending message to HZVideoAd: available,v"),
                ShadowLog.getLogsForTag("AdSdk").stream().map(log -> log.msg).toList());
    }
}
