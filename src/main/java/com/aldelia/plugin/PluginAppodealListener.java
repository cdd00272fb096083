/*
 * Forwards each PluginAppodealDelegate callback to a matching static native method, so events are
 * handled outside Java. Each override calls one native method and does nothing else. Only some
 * arguments are passed on: interstitial load keeps isPrecache, rewarded finish keeps amount and
 * name, and all other arguments are dropped. The native library that implements these methods must
 * be loaded before the first callback, or the JVM throws UnsatisfiedLinkError. PluginAppodeal
 * installs this listener in its constructor, and configure replaces it.
 */
package com.aldelia.plugin;

public class PluginAppodealListener implements PluginAppodealDelegate{
    /**
     * These methods are static, so calls reach native code without any listener instance.
     */
    public static native void onNativeBannerClicked();
    public static native void onNativeBannerFailedToLoad();
    public static native void onNativeBannerLoaded();
    public static native void onNativeBannerShown();

    public static native void onNativeInterstitialClicked();
    public static native void onNativeInterstitialClosed();
    public static native void onNativeInterstitialFailedToLoad();
    public static native void onNativeInterstitialLoaded(boolean isPrecache);
    public static native void onNativeInterstitialShown();

    public static native void onNativeVideoClosed();
    public static native void onNativeVideoFailedToLoad();
    public static native void onNativeVideoFinished();
    public static native void onNativeVideoLoaded();
    public static native void onNativeVideoShown();

    /**
     * Non-skippable, rewarded and skippable video each have their own native set. The Java ad unit
     * listener, by contrast, folds both video kinds into VIDEO.
     */
    public static native void onNativeNonSkippableVideoClosed();
    public static native void onNativeNonSkippableVideoFailedToLoad();
    public static native void onNativeNonSkippableVideoFinished();
    public static native void onNativeNonSkippableVideoLoaded();
    public static native void onNativeNonSkippableVideoShown();

    public static native void onNativeRewardVideoClosed();
    public static native void onNativeRewardVideoFailedToLoad();
    /**
     * Besides interstitial load, this is the only native callback that takes arguments.
     */
    public static native void onNativeRewardVideoFinished(int amount, String name);
    public static native void onNativeRewardVideoLoaded();
    public static native void onNativeRewardVideoShown();

    public static native void onNativeSkippableVideoClosed();
    public static native void onNativeSkippableVideoFailedToLoad();
    public static native void onNativeSkippableVideoFinished();
    public static native void onNativeSkippableVideoLoaded();
    public static native void onNativeSkippableVideoShown();

    @Override
    public void onBannerClicked() {
        PluginAppodealListener.onNativeBannerClicked();
    }

    @Override
    public void onBannerFailedToLoad() {
        PluginAppodealListener.onNativeBannerFailedToLoad();
    }

    @Override
    public void onBannerLoaded(int height, boolean isPrecache) {
        // The height and isPrecache are dropped; the native side only learns that a banner loaded.
        PluginAppodealListener.onNativeBannerLoaded();
    }

    @Override
    public void onBannerShown() {
        PluginAppodealListener.onNativeBannerShown();
    }

    @Override
    public void onInterstitialClicked() {
        PluginAppodealListener.onNativeInterstitialClicked();
    }

    @Override
    public void onInterstitialClosed() {
        PluginAppodealListener.onNativeInterstitialClosed();
    }

    @Override
    public void onInterstitialFailedToLoad() {
        PluginAppodealListener.onNativeInterstitialFailedToLoad();
    }

    @Override
    public void onInterstitialLoaded(boolean isPrecache) {
        // The precache flag is passed through unchanged.
        PluginAppodealListener.onNativeInterstitialLoaded(isPrecache);
    }

    @Override
    public void onInterstitialShown() {
        PluginAppodealListener.onNativeInterstitialShown();
    }

    @Override
    public void onNonSkippableVideoClosed(boolean isFinished) {
        // isFinished is dropped, so this call can't tell a completed video from an early close.
        // Completion arrives separately through the finished callback.
        PluginAppodealListener.onNativeNonSkippableVideoClosed();
    }

    @Override
    public void onNonSkippableVideoFailedToLoad() {
        PluginAppodealListener.onNativeNonSkippableVideoFailedToLoad();
    }

    @Override
    public void onNonSkippableVideoFinished() {
        PluginAppodealListener.onNativeNonSkippableVideoFinished();
    }

    @Override
    public void onNonSkippableVideoLoaded() {
        PluginAppodealListener.onNativeNonSkippableVideoLoaded();
    }

    @Override
    public void onNonSkippableVideoShown() {
        PluginAppodealListener.onNativeNonSkippableVideoShown();
    }

    @Override
    public void onRewardedVideoClosed(boolean finished) {
        // The finished flag is dropped here as well. The reward's amount and name only arrive
        // through onNativeRewardVideoFinished.
        PluginAppodealListener.onNativeRewardVideoClosed();
    }

    @Override
    public void onRewardedVideoFailedToLoad() {
        PluginAppodealListener.onNativeRewardVideoFailedToLoad();
    }

    @Override
    public void onRewardedVideoFinished(int amount, String name) {
        // The amount and name are passed on exactly as the SDK delivered them, without checks.
        PluginAppodealListener.onNativeRewardVideoFinished(amount, name);
    }

    @Override
    public void onRewardedVideoLoaded() {
        PluginAppodealListener.onNativeRewardVideoLoaded();
    }

    @Override
    public void onRewardedVideoShown() {
        PluginAppodealListener.onNativeRewardVideoShown();
    }

    @Override
    public void onSkippableVideoClosed(boolean isFinished) {
        PluginAppodealListener.onNativeSkippableVideoClosed();
    }

    @Override
    public void onSkippableVideoFailedToLoad() {
        PluginAppodealListener.onNativeSkippableVideoFailedToLoad();
    }

    @Override
    public void onSkippableVideoFinished() {
        PluginAppodealListener.onNativeSkippableVideoFinished();
    }

    @Override
    public void onSkippableVideoLoaded() {
        PluginAppodealListener.onNativeSkippableVideoLoaded();
    }

    @Override
    public void onSkippableVideoShown() {
        PluginAppodealListener.onNativeSkippableVideoShown();
    }
}
