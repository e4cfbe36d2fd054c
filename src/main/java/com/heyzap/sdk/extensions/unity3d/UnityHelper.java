/*
 * Connects a Unity game to the Heyzap ad SDK. Unity calls the static methods here, which pass
 * fetch, display, availability and banner requests to the SDK with the current Unity activity.
 * Listeners send SDK events back to named Unity objects through UnitySendMessage as
 * comma-separated strings. Call start first: it starts the SDK and registers the listeners for
 * interstitial, video, incentivized, banner and network callbacks. The banner tag is kept in a
 * static field that the listener shares, because banner callbacks do not receive a tag.
 */
package com.heyzap.sdk.extensions.unity3d;

import android.view.Gravity;

import com.heyzap.internal.Constants;
import com.heyzap.internal.Logger;
import com.heyzap.mediation.hacks.ChartboostHack;
import com.heyzap.sdk.ads.BannerAd;
import com.heyzap.sdk.ads.BannerAdView;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.heyzap.sdk.ads.InterstitialAd;
import com.heyzap.sdk.ads.VideoAd;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

public class UnityHelper {
	/**
	 * Each event name is the first comma-separated field of a message sent to Unity, followed by
	 * the ad tag.
	 */
	private static final String CALLBACK_AUDIO_STARTING  = "audio_starting";
	private static final String CALLBACK_AUDIO_FINISHED  = "audio_finished";
	private static final String CALLBACK_LOADED   = "loaded";
	private static final String CALLBACK_FAILED   = "failed";
	private static final String CALLBACK_ERROR    = "error";
	private static final String CALLBACK_CLICK    = "click";
	private static final String CALLBACK_FETCH_FAILED = "fetch_failed";
	private static final String CALLBACK_SHOW     = "show";
	private static final String CALLBACK_AVAILABLE= "available";
	private static final String CALLBACK_HIDE     = "hide";
	private static final String CALLBACK_INCENTIVIZED_COMPLETE   = "incentivized_result_complete";
	private static final String CALLBACK_INCENTIVIZED_INCOMPLETE = "incentivized_result_incomplete";
	/**
	 * Unity object names that receive messages, one per ad kind. Status events call
	 * setDisplayState, and network callbacks call setNetworkCallbackMessage on the HeyzapAds
	 * object.
	 */
	private static final String LOCAL_INCENTIVIZED_KLASS = "HZIncentivizedAd";
	private static final String LOCAL_BANNER_KLASS = "HZBannerAd";
	private static final String LOCAL_CALLBACK_METHOD = "setDisplayState";
	private static final String LOCAL_NETWORK_CALLBACK_METHOD = "setNetworkCallbackMessage";
	private static final String LOCAL_VIDEO_KLASS = "HZVideoAd";
	private static final String LOCAL_INTERSTITIAL_KLASS = "HZInterstitialAd";
	private static final String LOCAL_HEYZAP_KLASS = "HeyzapAds";

    private static final String FRAMEWORK_NAME = "unity3d";
	private static final String BANNER_POSITION_TOP = "top";
	private static final String BANNER_POSITION_BOTTOM = "bottom";
	/**
	 * Set by showBanner and cleared by destroyBanner. Banner callbacks that fire before any
	 * showBanner or after destroyBanner send an empty tag, because sendMessage turns null into "".
	 */
	private static String bannerAdTag = null;
	
	private UnityHelper() {
	}

	/**
	 * The framework name is assigned before HeyzapAds.start runs. Each ad kind then gets its own
	 * listener instance, bound to that kind's Unity object.
	 */
	public static void start(String publisherId, int flags) {
        HeyzapAds.framework = FRAMEWORK_NAME;
		HeyzapAds.start(publisherId, UnityPlayer.currentActivity, flags);
        HeyzapAds.slowClose(true);

		InterstitialAd.setOnStatusListener(new UnityOnStatusListener(LOCAL_INTERSTITIAL_KLASS, LOCAL_CALLBACK_METHOD));
        VideoAd.setOnStatusListener(new UnityOnStatusListener(LOCAL_VIDEO_KLASS, LOCAL_CALLBACK_METHOD));
		IncentivizedAd.setOnStatusListener(new UnityOnStatusListener(LOCAL_INCENTIVIZED_KLASS, LOCAL_CALLBACK_METHOD));
		// Incentive results go to the same Unity object and method as status events, so Unity
		// tells them apart only by the event name, such as incentivized_result_complete.
		IncentivizedAd.setOnIncentiveResultListener(new UnityOnStatusListener(LOCAL_INCENTIVIZED_KLASS, LOCAL_CALLBACK_METHOD));
		BannerAd.setBannerListener(new UnityOnStatusListener(LOCAL_BANNER_KLASS, LOCAL_CALLBACK_METHOD));
        HeyzapAds.setNetworkCallbackListener(new UnityNetworkCallbackListener(LOCAL_HEYZAP_KLASS, LOCAL_NETWORK_CALLBACK_METHOD));
	}

    public static boolean onBackPressed() { return HeyzapAds.onBackPressed(); }
    public static boolean isNetworkInitialized(String network) { return HeyzapAds.isNetworkInitialized(network); }

	/**
	 * Returns "left top width height" from the banner view's layout, for example "0 1794 1080
	 * 150". Returns an empty string when there is no current banner view or the view has no
	 * parent.
	 */
	public static String getBannerDimensions() {
		String dimensions = "";
		BannerAdView view = BannerAd.getCurrentBannerAdView();
		if (view != null) {
			if (view.getParent() !=null) {
				dimensions = view.getLeft()+" "+view.getTop()+" "+view.getWidth()+" "+view.getHeight();
			}
		}
		return dimensions;
	}

	public static void showInterstitial(String tag) {
		InterstitialAd.display(UnityPlayer.currentActivity, tag);
	}
	
	public static boolean isInterstitialAvailable(String tag) {
		return InterstitialAd.isAvailable(tag);
	}
	
	public static void fetchInterstitial(String tag) {
		InterstitialAd.fetch(tag);
	}
	
	public static void showIncentivized(String tag) {
		IncentivizedAd.display(UnityPlayer.currentActivity, tag);
	}
	
	public static boolean isIncentivizedAvailable(String tag) {
		return IncentivizedAd.isAvailable(tag);
	}
	
	public static void fetchIncentivized(String tag) {
		IncentivizedAd.fetch(tag);
	}
	
	public static void setIncentivizedUserIdentifier(String userIdentifier) {
		IncentivizedAd.setUserIdentifier(userIdentifier);
	}

    public static void showVideo(String tag) {
        VideoAd.display(UnityPlayer.currentActivity, tag);
    }

    public static boolean isVideoAvailable(String tag) {
        return VideoAd.isAvailable(tag);
    }

    public static void fetchVideo(String tag) {
        VideoAd.fetch(tag);
    }

	public static void showNetworkActivity() {
		HeyzapAds.startTestActivity(UnityPlayer.currentActivity);
	}

	public static String getCustomPublisherData() {
		return HeyzapAds.getRemoteData().toString();
	}
	
	/**
	 * The parameter shadows the static field of the same name. A null tag becomes
	 * Constants.DEFAULT_TAG. Position is matched case-insensitively with Locale.US: "Top" gives
	 * Gravity.TOP, while null, "bottom" or any other value such as "center" gives Gravity.BOTTOM.
	 */
	public static void showBanner(String bannerAdTag, String position) {
		if (bannerAdTag==null) bannerAdTag = Constants.DEFAULT_TAG;
		int layoutGravity = Gravity.BOTTOM;
		if (position!=null && position.toLowerCase(Locale.US).equals(BANNER_POSITION_TOP)) {
			layoutGravity = Gravity.TOP;
		}
		BannerAd.display(UnityPlayer.currentActivity, layoutGravity, bannerAdTag);
		// Stores the tag actually used, which may be the default, so that later banner callbacks
		// can report it to Unity.
		UnityHelper.bannerAdTag = bannerAdTag;
	}
	
	/**
	 * Unlike destroyBanner, this leaves bannerAdTag set, so events from the hidden banner still
	 * carry its tag.
	 */
	public static void hideBanner() {
		BannerAd.hide();
	}
	
	public static void destroyBanner() {
		BannerAd.destroy();
		UnityHelper.bannerAdTag = null;
	}

    /**
     * Chartboost locations go through the ChartboostHack singleton instead of the tag-based ad
     * classes, and each call is logged with its location.
     */
    public static void chartboostLocationFetch(String location) {
        Logger.format("UnityHelper - chartboostLocationFetch - location: %s", location);
        ChartboostHack.instance().fetch(location);
    }

    public static void chartboostLocationShow(String location) {
        Logger.format("UnityHelper - chartboostLocationShow - location: %s", location);
        ChartboostHack.instance().show(location);
    }

    public static boolean chartboostLocationIsAvailable(String location) {
        boolean isAvailable = ChartboostHack.instance().isAvailable(location);
        Logger.format("UnityHelper - chartboostLocationIsAvailable - location: %s, available: %s", location, String.valueOf(isAvailable));
        return isAvailable;
    }

	public static void showDebugLogs(){
		Logger.setDebugLogging(true);
	}

	public static void hideDebugLogs(){
		Logger.setDebugLogging(false);
	}
	

	/**
	 * A single class implements all three listener interfaces, so start can register the same type
	 * for interstitial, video, incentivized and banner events. Only the Unity object name differs
	 * between instances.
	 */
	public static class UnityOnStatusListener implements HeyzapAds.OnStatusListener, HeyzapAds.OnIncentiveResultListener, HeyzapAds.BannerListener {
		private String klassName = null;
		private String methodName = null;
		
		public UnityOnStatusListener(String klassName, String methodName) {
			this.klassName = klassName;
			this.methodName = methodName;
		}
		
		/**
		 * A null tag becomes empty, so every message has the form "event,tag". For example,
		 * onShow("level1") sends "show,level1", and onAudioStarted sends "audio_starting,".
		 */
		private void sendMessage(String event, String tag) {
			if (tag == null) tag = "";
			String msg = String.format("%s,%s", event, tag);
			Logger.format("(UNITY) Sending message to %s: %s", klassName, msg);
			UnityPlayer.UnitySendMessage(klassName, methodName, msg);
		}
		
		@Override
		public void onShow(String tag) {
			sendMessage(CALLBACK_SHOW, tag);
		}

		@Override
		public void onClick(String tag) {
			sendMessage(CALLBACK_CLICK, tag);
		}
		
		@Override
		public void onHide(String tag) {
			sendMessage(CALLBACK_HIDE, tag);
		}
		
		@Override
		public void onFailedToShow(String tag) {
			sendMessage(CALLBACK_FAILED, tag);
		}
		
		@Override
		public void onAvailable(String tag) {
			sendMessage(CALLBACK_AVAILABLE, tag);
		}
		
		@Override
		public void onFailedToFetch(String tag) {
			sendMessage(CALLBACK_FETCH_FAILED, tag);
		}

		@Override
		public void onAudioStarted() {
			sendMessage(CALLBACK_AUDIO_STARTING, "");
		}

		@Override
		public void onAudioFinished() {
			sendMessage(CALLBACK_AUDIO_FINISHED, "");
		}

		@Override
		public void onComplete(String tag) {
			sendMessage(CALLBACK_INCENTIVIZED_COMPLETE, tag);
		}
		
		@Override
		public void onIncomplete(String tag) {
			sendMessage(CALLBACK_INCENTIVIZED_INCOMPLETE, tag);
		}

		/**
		 * The banner callbacks ignore their BannerAdView and error arguments and report the tag
		 * stored by the most recent showBanner.
		 */
		@Override
		public void onAdError(BannerAdView ad, HeyzapAds.BannerError error) {
			sendMessage(CALLBACK_ERROR, bannerAdTag);
		}

		@Override
		public void onAdLoaded(BannerAdView ad) {
			sendMessage(CALLBACK_LOADED, bannerAdTag);
		}

		@Override
		public void onAdClicked(BannerAdView ad) {
			sendMessage(CALLBACK_CLICK, bannerAdTag);
		}
	}

    /**
     * Forwards SDK network callbacks to Unity as "network,key". There is no null substitution
     * here, so String.format writes a null argument as the text "null".
     */
    public static class UnityNetworkCallbackListener implements HeyzapAds.NetworkCallbackListener {
        private String klassName = null;
        private String methodName = null;

        public UnityNetworkCallbackListener(String klassName, String methodName) {
            this.klassName = klassName;
            this.methodName = methodName;
        }

        @Override
        public void onNetworkCallback(String network, String key) {
            String msg = String.format("%s,%s", network, key);
            Logger.format("(UNITY) Sending network callback message to %s: %s", klassName, msg);
            UnityPlayer.UnitySendMessage(klassName, methodName, msg);
        }
    }
}
