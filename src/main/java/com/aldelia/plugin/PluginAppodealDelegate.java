package com.aldelia.plugin;

import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.NonSkippableVideoCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.appodeal.ads.SkippableVideoCallbacks;

/**
 * Takes every Appodeal callback, so one listener can be registered for every ad kind.
 */
public interface PluginAppodealDelegate extends BannerCallbacks, InterstitialCallbacks,
        SkippableVideoCallbacks, NonSkippableVideoCallbacks, RewardedVideoCallbacks {
}
