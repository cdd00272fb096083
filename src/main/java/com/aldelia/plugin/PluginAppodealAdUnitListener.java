/*
 * Turns Appodeal SDK callbacks into ad unit notifications, reporting each event with a zone name,
 * an action type and null extra data, using the same zone names getStyleForZone accepts. Skippable
 * and non-skippable video both report as VIDEO, so receivers can't tell them apart. The video and
 * rewarded close callbacks report nothing, while an interstitial close reports AD_ENDED.
 */
package com.aldelia.plugin;

import com.aldelia.reflect.AdActionType;

public class PluginAppodealAdUnitListener implements PluginAppodealDelegate {

    /**
     * Unit that receives every event. If it is null, each callback that reports throws
     * NullPointerException.
     */
    private AbstractAdUnit _unit;

    public PluginAppodealAdUnitListener(AbstractAdUnit unit) {
        _unit = unit;
    }

    @Override
    public void onBannerClicked() {
        // CLICKED, LOAD_FAILED, LOADED and AD_STARTED correspond to the SDK's clicked,
        // failed-to-load, loaded and shown callbacks for each ad kind that has them.
        _unit.notifyPlayAdResult("BANNER", AdActionType.CLICKED, null);
    }

    @Override
    public void onBannerFailedToLoad() {
        _unit.notifyPlayAdResult("BANNER", AdActionType.LOAD_FAILED, null);
    }

    @Override
    public void onBannerLoaded(int height, boolean isPrecache) {
        // The height and precache flag are dropped; only LOADED is reported.
        _unit.notifyPlayAdResult("BANNER", AdActionType.LOADED, null);

    }

    @Override
    public void onBannerShown() {
        _unit.notifyPlayAdResult("BANNER", AdActionType.AD_STARTED, null);
    }

    @Override
    public void onInterstitialClicked() {
        _unit.notifyPlayAdResult("INTERSTITIAL", AdActionType.CLICKED, null);
    }

    @Override
    public void onInterstitialClosed() {
        _unit.notifyPlayAdResult("INTERSTITIAL", AdActionType.AD_ENDED, null);
    }

    @Override
    public void onInterstitialFailedToLoad() {
        _unit.notifyPlayAdResult("INTERSTITIAL", AdActionType.LOAD_FAILED, null);
    }

    @Override
    public void onInterstitialLoaded(boolean isPrecache) {
        // isPrecache is not passed on, so a precache load reports the same as a regular one.
        _unit.notifyPlayAdResult("INTERSTITIAL", AdActionType.LOADED, null);
    }

    @Override
    public void onInterstitialShown() {
        _unit.notifyPlayAdResult("INTERSTITIAL", AdActionType.AD_STARTED, null);
    }

    /**
     * This close callback, the rewarded one and the skippable one are all empty; the end of
     * playback is reported from the finished callbacks instead.
     */
    @Override
    public void onNonSkippableVideoClosed(boolean isFinished) {}

    @Override
    public void onNonSkippableVideoFailedToLoad() {
        _unit.notifyPlayAdResult("VIDEO", AdActionType.LOAD_FAILED, null);
    }

    @Override
    public void onNonSkippableVideoFinished() {
        _unit.notifyPlayAdResult("VIDEO", AdActionType.AD_ENDED, null);
    }

    @Override
    public void onNonSkippableVideoLoaded() {
        _unit.notifyPlayAdResult("VIDEO", AdActionType.LOADED, null);
    }

    @Override
    public void onNonSkippableVideoShown() {
        _unit.notifyPlayAdResult("VIDEO", AdActionType.AD_STARTED, null);
    }

    @Override
    public void onRewardedVideoClosed(boolean finished) {
    }

    @Override
    public void onRewardedVideoFailedToLoad() {
        _unit.notifyPlayAdResult("REWARDED", AdActionType.LOAD_FAILED, null);
    }

    @Override
    public void onRewardedVideoFinished(int amount, String name) {
        // AD_ENDED is reported before the reward. The reward carries the SDK's name and amount,
        // with true as the third argument.
        _unit.notifyPlayAdResult("REWARDED", AdActionType.AD_ENDED, null);
        _unit.notifyRewardResult(name, amount, true);
    }

    @Override
    public void onRewardedVideoLoaded() {
        _unit.notifyPlayAdResult("REWARDED", AdActionType.LOADED, null);
    }

    @Override
    public void onRewardedVideoShown() {
        _unit.notifyPlayAdResult("REWARDED", AdActionType.AD_STARTED, null);
    }

    @Override
    public void onSkippableVideoClosed(boolean isFinished) {
    }

    @Override
    public void onSkippableVideoFailedToLoad() {
        _unit.notifyPlayAdResult("VIDEO", AdActionType.LOAD_FAILED, null);
    }

    @Override
    public void onSkippableVideoFinished() {
        _unit.notifyPlayAdResult("VIDEO", AdActionType.AD_ENDED, null);
    }

    @Override
    public void onSkippableVideoLoaded() {
        _unit.notifyPlayAdResult("VIDEO", AdActionType.LOADED, null);
    }

    @Override
    public void onSkippableVideoShown() {
        _unit.notifyPlayAdResult("VIDEO", AdActionType.AD_STARTED, null);
    }
}
