// Stand-in for the Appodeal ads SDK (no ad network here). Ad kinds are Appodeal's type flags, and
// banners of every position are one kind. initialize loads the kinds asked for whose autocache is
// on, and cache loads those asked for, each reporting loaded later on the main thread. show shows
// one loaded kind (interstitial, skippable video, banner, rewarded video, in that order): it
// reports shown, a rewarded video then finished with its reward, then closed, and the next one
// loads where autocache is on. Non-skippable video is the rewarded kind here, reported as that.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Appodeal {
	private static final String TAG = "Appodeal";
	private static final int INTERSTITIAL = 1;
	private static final int SKIPPABLE_VIDEO = 2;
	private static final int BANNER = 4;
	private static final int BANNERS = BANNER | 8 | 16 | 64;
	private static final int REWARDED_VIDEO = 128;
	private static final int SHOWN_KINDS = INTERSTITIAL | SKIPPABLE_VIDEO | BANNER | REWARDED_VIDEO;
	private static final int BANNER_HEIGHT = 50;
	private static final int REWARD_AMOUNT = 10;
	private static final String REWARD_CURRENCY = "coins";

	private static final Handler sMain = new Handler(Looper.getMainLooper());
	private static final UserSettings sUserSettings = new UserSettings();
	private static BannerCallbacks sBannerCallbacks;
	private static InterstitialCallbacks sInterstitialCallbacks;
	private static SkippableVideoCallbacks sSkippableVideoCallbacks;
	private static RewardedVideoCallbacks sRewardedVideoCallbacks;
	private static boolean sInitialized;
	private static boolean sBannerShown;
	private static int sAutoCacheOff;
	private static int sLoaded;

	private static int kinds(int types) {
		return (types & BANNERS) != 0 ? (types & ~BANNERS) | BANNER : types;
	}

	public static void setBannerCallbacks(BannerCallbacks callbacks) {
		sBannerCallbacks = callbacks;
	}

	public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
		sInterstitialCallbacks = callbacks;
	}

	public static void setSkippableVideoCallbacks(SkippableVideoCallbacks callbacks) {
		sSkippableVideoCallbacks = callbacks;
	}

	/**
	 * The callbacks are dropped, so none are ever called, unlike Appodeal, which reports
	 * non-skippable video events to them.
	 */
	public static void setNonSkippableVideoCallbacks(NonSkippableVideoCallbacks callbacks) {}

	public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
		sRewardedVideoCallbacks = callbacks;
	}

	public static void initialize(Activity activity, String appKey, int types) {
		sInitialized = true;
		sLoaded = 0;
		load(kinds(types) & ~sAutoCacheOff);
	}

	public static void cache(Activity activity, int types) {
		if (sInitialized) {
			load(kinds(types));
		}
	}

	private static void load(int kinds) {
		sMain.post(() -> {
			sLoaded |= kinds;
			if ((kinds & INTERSTITIAL) != 0) sInterstitialCallbacks.onInterstitialLoaded(false);
			if ((kinds & SKIPPABLE_VIDEO) != 0) sSkippableVideoCallbacks.onSkippableVideoLoaded();
			if ((kinds & BANNER) != 0) sBannerCallbacks.onBannerLoaded(BANNER_HEIGHT, false);
			if ((kinds & REWARDED_VIDEO) != 0) sRewardedVideoCallbacks.onRewardedVideoLoaded();
		});
	}

	public static boolean isLoaded(int types) {
		return (sLoaded & kinds(types)) != 0;
	}

	public static boolean show(Activity activity, int types) {
		final int kind = Integer.lowestOneBit(kinds(types) & sLoaded & SHOWN_KINDS);
		if (kind == 0) {
			return false;
		}
		if (kind == BANNER) {
			// A banner is only flagged as shown and no view is added, unlike Appodeal, which
			// displays the banner on the activity.
			sBannerShown = true;
		} else {
			sLoaded &= ~kind;
		}
		sMain.post(() -> {
			if (kind == INTERSTITIAL) {
				sInterstitialCallbacks.onInterstitialShown();
				sInterstitialCallbacks.onInterstitialClosed();
			} else if (kind == SKIPPABLE_VIDEO) {
				sSkippableVideoCallbacks.onSkippableVideoShown();
				sSkippableVideoCallbacks.onSkippableVideoFinished();
				sSkippableVideoCallbacks.onSkippableVideoClosed(true);
			} else if (kind == BANNER) {
				sBannerCallbacks.onBannerShown();
			} else {
				sRewardedVideoCallbacks.onRewardedVideoShown();
				sRewardedVideoCallbacks.onRewardedVideoFinished(REWARD_AMOUNT, REWARD_CURRENCY);
				sRewardedVideoCallbacks.onRewardedVideoClosed(true);
			}
			if (kind != BANNER && (sAutoCacheOff & kind) == 0) {
				load(kind);
			}
		});
		return true;
	}

	public static void hide(Activity activity, int types) {
		if ((kinds(types) & BANNER) != 0 && sBannerShown) {
			sBannerShown = false;
			Log.i(TAG, "banner hidden");
		}
	}

	public static void setAutoCache(int types, boolean autoCache) {
		sAutoCacheOff = autoCache ? sAutoCacheOff & ~kinds(types) : sAutoCacheOff | kinds(types);
	}

	/**
	 * Only logged here, unlike Appodeal, where testing mode serves test ads.
	 */
	public static void setTesting(boolean testing) {
		Log.i(TAG, "testing " + testing);
	}

	public static void disableLocationPermissionCheck() {
		Log.i(TAG, "location permission check disabled");
	}

	/**
	 * Only logged here, unlike Appodeal, which stops loading ads from that network.
	 */
	public static void disableNetwork(Context context, String network, int types) {
		Log.i(TAG, "network " + network + " disabled for types " + types);
	}

	/**
	 * A fixed string here, unlike Appodeal, which gives its SDK version.
	 */
	public static String getVersion() {
		return "stand-in";
	}

	public static UserSettings getUserSettings(Activity activity) {
		return sUserSettings;
	}
}
