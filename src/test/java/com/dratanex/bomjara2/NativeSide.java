/*
 * Shadows replace each bridge's native methods, and every call is added to one static list, in
 * order, as a name and its arguments. last and count are how tests read that list. Callers clear
 * calls before each test or step, because the list lasts as long as the class.
 */
package com.dratanex.bomjara2;

import com.aldelia.plugin.PluginAppodealListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dorrevan.ads.Banner;
import com.dorrevan.ads.Interstitial;
import com.dorrevan.ads.RewardedVideo;
import com.dorrevan.system.Store;
import com.drarovex.AdMobView;
import com.drarovex.GADInterstitial;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

/**
 * The game's native side as the tests and examples see it: these shadows (robolectric.properties
 * names them) record what the Java bridges hand to their native methods.
 */
public class NativeSide {
    /**
     * The args are kept exactly as received, including the buffer, so tests can compare them with
     * assertSame.
     */
    public record Call(String name, Object... args) {}

    public static final List<Call> calls = new ArrayList<>();

    static void reached(String name, Object... args) {
        calls.add(new Call(name, args));
    }

    /** The arguments of the last call of that name, or null. */
    public static Object[] last(String name) {
        // Searches from the end, so the newest call with that name wins.
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).name().equals(name)) {
                return calls.get(i).args();
            }
        }
        return null;
    }

    public static int count(String name) {
        // The stream count is a long and is cast to int.
        return (int) calls.stream().filter(call -> call.name().equals(name)).count();
    }

    @Implements(Store.class)
    public static class ShadowStore {
        @Implementation
        protected void onLoaded(ByteBuffer cppObject, boolean success, SkuDetails[] details) {
            reached("Store.onLoaded", cppObject, success, details);
        }

        @Implementation
        protected void onPurchased(ByteBuffer cppObject, boolean success, Purchase purchase) {
            reached("Store.onPurchased", cppObject, success, purchase);
        }

        @Implementation
        protected void onRestored(ByteBuffer cppObject, boolean success, Purchase[] purchases) {
            reached("Store.onRestored", cppObject, success, purchases);
        }

        @Implementation
        protected void onFetched(ByteBuffer cppObject, Purchase purchase) {
            reached("Store.onFetched", cppObject, purchase);
        }
    }

    @Implements(Banner.class)
    public static class ShadowBanner {
        @Implementation
        protected void onShown(ByteBuffer cppObject) {
            reached("Banner.onShown", cppObject);
        }
    }

    @Implements(Interstitial.class)
    public static class ShadowInterstitial {
        @Implementation
        protected void onLoaded(ByteBuffer cppObject) {
            reached("Interstitial.onLoaded", cppObject);
        }

        @Implementation
        protected void onFailed(ByteBuffer cppObject) {
            reached("Interstitial.onFailed", cppObject);
        }

        @Implementation
        protected void onShown(ByteBuffer cppObject) {
            reached("Interstitial.onShown", cppObject);
        }
    }

    @Implements(RewardedVideo.class)
    public static class ShadowRewardedVideo {
        @Implementation
        protected void onLoaded(ByteBuffer cppObject) {
            reached("RewardedVideo.onLoaded", cppObject);
        }

        @Implementation
        protected void onShown(ByteBuffer cppObject) {
            reached("RewardedVideo.onShown", cppObject);
        }

        @Implementation
        protected void onReward(ByteBuffer cppObject, int amount) {
            reached("RewardedVideo.onReward", cppObject, amount);
        }

        @Implementation
        protected void notShown(ByteBuffer cppObject, int errorCode) {
            reached("RewardedVideo.notShown", cppObject, errorCode);
        }
    }

    /**
     * Extends ShadowView because AdMobView is a View, so the normal View shadow behaviour is kept.
     */
    @Implements(AdMobView.class)
    public static class ShadowAdMobView extends ShadowView {
        @Implementation
        protected void onAdLoaded() {
            // These natives take no buffer, so only the name is recorded.
            reached("AdMobView.onAdLoaded");
        }
    }

    @Implements(GADInterstitial.class)
    public static class ShadowGADInterstitial {
        @Implementation
        protected void onAdLoaded() {
            reached("GADInterstitial.onAdLoaded");
        }

        @Implementation
        protected void onAdOpened() {
            reached("GADInterstitial.onAdOpened");
        }

        @Implementation
        protected void onAdClosed() {
            reached("GADInterstitial.onAdClosed");
        }
    }

    @Implements(PluginAppodealListener.class)
    public static class ShadowPluginAppodealListener {
        /**
         * Static, to match the static native method on PluginAppodealListener.
         */
        @Implementation
        protected static void onNativeInterstitialLoaded(boolean isPrecache) {
            reached("PluginAppodealListener.onNativeInterstitialLoaded", isPrecache);
        }
    }
}
