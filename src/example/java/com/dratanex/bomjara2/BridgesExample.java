/*
 * Drives every Java bridge once, in order, against one resumed game activity and prints what each
 * step caused. The steps cover the store, the three IronSource ads, the AdMob banner and
 * interstitial, the Appodeal plug-in and HelloBridge. Each step runs its job and then lets the
 * main looper run. It then prints the calls recorded by NativeSide and the log lines tagged
 * "AdUnit". Those two records are static and shared, so step clears both before every job.
 */
package com.dratanex.bomjara2;

import android.graphics.RectF;
import android.os.Looper;
import android.view.ViewGroup;

import com.aldelia.plugin.JSON;
import com.aldelia.plugin.PluginAppodeal;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dorrevan.ads.Banner;
import com.dorrevan.ads.Interstitial;
import com.dorrevan.ads.RewardedVideo;
import com.dorrevan.system.Store;
import com.drarovex.AdMobView;
import com.drarovex.GADInterstitial;
import com.drarovex.activity.VerdeActivity;
import com.drarovex.demo.HelloBridge;
import com.google.android.gms.ads.AdRequest;

import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the game's native side on a running game activity: creates each Java bridge as the game
 * does, calls each job once, and prints what comes back to the native side and to the plug-in host.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgesExample {
    /**
     * One direct buffer is given to every bridge, so any ByteBuffer that reaches the native side
     * is this one, and describe can print it by name.
     */
    private final ByteBuffer cppObject = ByteBuffer.allocateDirect(8);

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume, so the steps after it run
        // against a game that is on screen.
        VerdeActivity game = Robolectric.buildActivity(VerdeActivity.class).setup().get();

        Store store = new Store(cppObject);
        // The Store is built outside the step, so its connection is already pending when the step
        // idles.
        step("Store: load coins and gems, buy coins", () -> {
            store.load(new String[] {"coins", "gems"});
            // Idling between load and purchase lets the loaded product details arrive first;
            // StoreTest shows that purchasing an id that was never loaded fails at once.
            shadowOf(Looper.getMainLooper()).idle();
            // Without BillingClient.allowOnePurchase this purchase is reported as failed with a
            // null purchase, as in StoreTest.
            store.purchase("coins");
        });

        // The IronSource ad classes are made through create, because their ByteBuffer constructors
        // cannot be reached from this package.
        Banner banner = create("com.dorrevan.ads.IronSourceBanner");
        step("IronSource banner: show", banner::show);
        step("IronSource banner: hide, then show again", () -> { banner.hide(); banner.show(); });
        Interstitial interstitial = create("com.dorrevan.ads.IronSourceInterstitial");
        // The job is empty because the interstitial starts loading when it is constructed; the
        // step only idles and prints that load report.
        step("IronSource interstitial: create", () -> {});
        step("IronSource interstitial: show", interstitial::show);
        RewardedVideo video = create("com.dorrevan.ads.IronSourceRewardedVideo");
        // Same as the interstitial: the video reports its load after construction, and this step
        // only runs the looper.
        step("IronSource rewarded video: create", () -> {});
        // Step's one-second idle also covers the delayed shown report, which IronSourceAdsTest
        // expects 500 ms after the reward.
        step("IronSource rewarded video: show", video::show);

        step("AdMob banner: attach to the game's window", () -> {
            // Attaching the view to the window is what opens the ad dialog, as PlatformBridgesTest
            // shows; setAdSize with flag 0x12 yields the smart banner size there.
            AdMobView view = AdMobView.create(game, 0, new RectF(0, 0, 320, 50));
            view.setAdUnitId("banner-unit");
            view.setAdSize(320, 50, 0x12);
            view.loadAdRequest(new AdRequest());
            ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).addView(view);
        });
        // Nothing is passed in; PlatformBridgesTest shows this interstitial loading on the game
        // activity anyway.
        GADInterstitial gad = new GADInterstitial();
        gad.setAdUnitId("interstitial-unit");
        step("AdMob interstitial: load", () -> gad.loadRequest(new AdRequest()));
        step("AdMob interstitial: show", gad::show);

        PluginAppodeal plugin = new PluginAppodeal(game);
        // configure loads every ad kind and logs each load under "AdUnit", which step prints as
        // lines to the plug-in host.
        step("Appodeal plug-in: configure", () -> plugin.configure(new JSON("{\"app_key\": \"app-key\"}")));
        // A null second argument means play runs with no options; REWARDED logs its start, end,
        // reward and reload.
        step("Appodeal plug-in: play REWARDED", () -> plugin.play("REWARDED", null));

        step("HelloBridge: set the default language", () -> new HelloBridge().setDefaultLanguage(game));
        // HelloBridge switches the default locale to English, so this prints the language name
        // that results.
        System.out.println("  language now: " + Locale.getDefault().getDisplayLanguage(Locale.ENGLISH));
    }

    // The native side makes the bridges through JNI, which ignores Java's access.
    @SuppressWarnings("unchecked")
    private <T> T create(String className) throws ReflectiveOperationException {
        // All three ad bridges declare a constructor that takes only the native buffer, and this
        // lookup depends on it.
        Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(ByteBuffer.class);
        constructor.setAccessible(true);
        // The cast is not checked here; if T does not match the class, a ClassCastException is
        // raised at the caller's assignment.
        return (T) constructor.newInstance(cppObject);
    }

    /**
     * Both records are cleared before the job, so each printout holds only what that job caused.
     * After the job, one second of main-looper time runs, which covers callbacks posted to the
     * main thread and ones delayed within that time.
     */
    private static void step(String what, Runnable job) {
        NativeSide.calls.clear();
        ShadowLog.clear();
        job.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println(what);
        for (NativeSide.Call call : NativeSide.calls) {
            System.out.println("  native side <- " + call.name() + "("
                    + Arrays.stream(call.args()).map(BridgesExample::describe).collect(Collectors.joining(", ")) + ")");
        }
        // Only the "AdUnit" tag is printed; lines logged under "Appodeal" or "PluginAppodeal" are
        // left out.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdUnit")) {
            System.out.println("  plug-in host <- " + item.msg);
        }
    }

    /**
     * Arguments print by kind: the buffer by name, SkuDetails by sku, Purchase by its sku list,
     * arrays element by element, and anything else through String.valueOf, so null prints "null".
     * For example, a SkuDetails array for coins and gems prints as "[coins, gems]".
     */
    private static String describe(Object arg) {
        if (arg instanceof ByteBuffer) {
            return "cppObject";
        } else if (arg instanceof SkuDetails) {
            return ((SkuDetails) arg).getSku();
        } else if (arg instanceof Purchase) {
            return "purchase of " + ((Purchase) arg).getSkus();
        } else if (arg instanceof Object[]) {
            return Arrays.stream((Object[]) arg).map(BridgesExample::describe).collect(Collectors.joining(", ", "[", "]"));
        }
        return String.valueOf(arg);
    }
}
