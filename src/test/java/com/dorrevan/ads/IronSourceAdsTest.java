/*
 * Runs the IronSource banner, interstitial and rewarded video against a started game activity. It
 * reads what they hand to the native side from the NativeSide record. SDK callbacks are called by
 * hand, from this thread or from another one, to check which reports arrive at once and which wait
 * for the main looper. The buffer each test passes in must come back as the first argument of
 * every native call.
 */
package com.dorrevan.ads;

import static com.dratanex.bomjara2.NativeSide.count;
import static com.dratanex.bomjara2.NativeSide.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dratanex.bomjara2.NativeSide;
import com.drarovex.activity.VerdeActivity;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

import java.nio.ByteBuffer;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IronSourceAdsTest {
    /**
     * Each test gets its own buffer, so assertSame proves the bridge passes on exactly the one it
     * was given.
     */
    private final ByteBuffer cppObject = ByteBuffer.allocateDirect(8);
    private VerdeActivity game;

    @Before
    public void startGame() {
        // NativeSide.calls is static and shared across tests, so it is emptied before each one.
        NativeSide.calls.clear();
        game = Robolectric.buildActivity(VerdeActivity.class).setup().get();
    }

    @Test
    public void bannerAppearsOnTheActivityScreenOnceLoaded() {
        IronSourceBanner banner = new IronSourceBanner(cppObject);
        banner.show();
        idleMainLooper();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The banner layout is added last to the activity's content view, so it is read from the
        // final child.
        View layout = content.getChildAt(content.getChildCount() - 1);
        assertTrue(layout instanceof IronSourceBannerLayout);
        assertTrue(layout.isShown());
        assertSame(cppObject, last("Banner.onShown")[0]);

        // A second show while the banner is already visible does not report again; the count stays
        // at 1.
        banner.show();
        idleMainLooper();
        assertEquals(1, count("Banner.onShown"));
        banner.hide();
        // hide detaches the layout from its parent.
        assertNull(layout.getParent());
        banner.show();
        idleMainLooper();
        // Showing after a hide adds a new layout and reports shown a second time.
        View next = content.getChildAt(content.getChildCount() - 1);
        assertTrue(next instanceof IronSourceBannerLayout && next.isShown());
        assertEquals(2, count("Banner.onShown"));
    }

    @Test
    public void interstitialLoadsShowsAndLoadsTheNext() {
        IronSourceInterstitial interstitial = new IronSourceInterstitial(cppObject);
        // Construction starts loading, and the loaded report arrives once the main looper runs.
        idleMainLooper();
        assertEquals(1, count("Interstitial.onLoaded"));
        interstitial.show();
        idleMainLooper();
        assertEquals(1, count("Interstitial.onShown"));
        // Showing reports shown and then loads the next ad, which makes two loaded reports.
        assertEquals(2, count("Interstitial.onLoaded"));
    }

    @Test
    public void interstitialFailuresReportAndNothingShowsBeforeReady() throws InterruptedException {
        IronSourceInterstitial interstitial = new IronSourceInterstitial(cppObject);
        // Show before any ad is ready does nothing.
        interstitial.show();
        idleMainLooper();
        assertEquals(0, count("Interstitial.onShown"));

        // A load failure raised on another thread is posted to the main thread. It reaches the
        // native side only after the main looper runs, not during join.
        Thread sdk = new Thread(() -> interstitial.onInterstitialAdLoadFailed(new IronSourceError(1, "no fill")));
        sdk.start();
        sdk.join();
        assertEquals(0, count("Interstitial.onFailed"));
        idleMainLooper();
        assertEquals(1, count("Interstitial.onFailed"));

        // A show failure called on this thread is reported as shown at once, with no idle needed.
        interstitial.onInterstitialAdShowFailed(new IronSourceError(509, "no ads"));
        assertEquals(1, count("Interstitial.onShown"));
    }

    @Test
    public void rewardedVideoRewardsThenReportsShownAfterTheClose() {
        IronSourceRewardedVideo video = new IronSourceRewardedVideo(cppObject);
        idleMainLooper();
        assertEquals(1, count("RewardedVideo.onLoaded"));
        video.show();
        idleMainLooper();
        // The reward arrives when the video ends, but the shown report is held back until 500 ms
        // of main-looper time have passed.
        assertEquals(10, last("RewardedVideo.onReward")[1]);
        assertEquals(0, count("RewardedVideo.onShown"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, count("RewardedVideo.onShown"));
    }

    @Test
    public void rewardedVideoFailuresAndRewardRules() {
        IronSourceRewardedVideo video = new IronSourceRewardedVideo(cppObject);
        // Showing before a video is ready reports notShown with code 509.
        video.show();
        idleMainLooper();
        assertEquals(509, last("RewardedVideo.notShown")[1]);

        // A placement built with 0 gives a reward of 1.
        video.onRewardedVideoAdRewarded(new Placement(0));
        assertEquals(1, last("RewardedVideo.onReward")[1]);
        // Availability turning false sends no loaded report, so the count stays at the single load
        // from construction.
        video.onRewardedVideoAvailabilityChanged(false);
        assertEquals(1, count("RewardedVideo.onLoaded"));
    }
}
