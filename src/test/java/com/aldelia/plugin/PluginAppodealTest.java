/*
 * Checks the Appodeal plug-in through what it logs and what reaches the native listener. Each test
 * starts a fresh game activity and plug-in, and clears the shared NativeSide record first. Most
 * checks read log lines by tag: "AdUnit" for ad events, "Appodeal" for SDK calls, and
 * "PluginAppodeal" for the plug-in's own warnings. The main looper is idled after each call whose
 * results arrive as posted callbacks.
 */
package com.aldelia.plugin;

import static com.dratanex.bomjara2.NativeSide.count;
import static com.dratanex.bomjara2.NativeSide.last;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.UserSettings;
import com.dratanex.bomjara2.NativeSide;
import com.drarovex.activity.VerdeActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginAppodealTest {
    /**
     * This is the name that ShadowPluginAppodealListener records for the static native
     * interstitial-loaded event.
     */
    private static final String INTERSTITIAL_LOADED = "PluginAppodealListener.onNativeInterstitialLoaded";

    private VerdeActivity game;
    private PluginAppodeal plugin;

    @Before
    public void startGame() {
        // NativeSide.calls is static, so without clearing it a count here would include calls from
        // earlier tests.
        NativeSide.calls.clear();
        game = Robolectric.buildActivity(VerdeActivity.class).setup().get();
        plugin = new PluginAppodeal(game);
    }

    /**
     * Idles so the loads started by configure are logged, then clears the log so each test sees
     * only the lines its own calls produce.
     */
    private void configure() {
        plugin.configure(new JSON("{\"app_key\": \"app-key\"}"));
        idleMainLooper();
        ShadowLog.clear();
    }

    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
    }

    private static JSON location(String place) {
        return new JSON("{\"BANNER_LOCATION\": \"" + place + "\"}");
    }

    @Test
    public void configureRegistersTheAdUnitForEveryKindAndStartsTheSdk() {
        plugin.configure(new JSON("{\"app_key\": \"app-key\"}"));
        idleMainLooper();
        // Order matters: the configure line comes first, then one load per ad kind.
        assertEquals(List.of("Appodeal configured", "INTERSTITIAL LOADED", "BANNER LOADED", "REWARDED LOADED"),
                log("AdUnit"));
        // After configure, loads are logged under "AdUnit" and not sent to the native listener;
        // the next test shows that the listener gets them when only init is called.
        assertEquals(0, count(INTERSTITIAL_LOADED));
    }

    @Test
    public void beforeConfigureTheDefaultListenerHandsEventsToTheNatives() {
        // A null key only logs a warning and starts nothing, so no load event follows.
        plugin.init(null);
        idleMainLooper();
        assertEquals(List.of("app key is null"), log("PluginAppodeal"));
        assertEquals(0, count(INTERSTITIAL_LOADED));

        plugin.init("app-key");
        idleMainLooper();
        // The load from a plain init reaches the native listener with isPrecache false, and
        // nothing is logged under "AdUnit".
        assertArrayEquals(new Object[] {false}, last(INTERSTITIAL_LOADED));
        assertTrue(log("AdUnit").isEmpty());
    }

    @Test
    public void playShowsTheZonesAdType() {
        configure();
        assertTrue(plugin.available("REWARDED"));
        assertTrue(plugin.play("REWARDED", null));
        idleMainLooper();
        // A rewarded play logs start, end and the reward, then the reload that follows the shown
        // ad.
        assertEquals(List.of("REWARDED AD_STARTED", "REWARDED AD_ENDED", "reward 10 coins", "REWARDED LOADED"),
                log("AdUnit"));

        ShadowLog.clear();
        // The banner zone with a "top" location starts a banner. hideBanner logs under "Appodeal",
        // and play() with no arguments shows an interstitial.
        plugin.play("BANNER", location("top"));
        idleMainLooper();
        plugin.hideBanner();
        plugin.play();
        idleMainLooper();
        assertEquals(List.of("BANNER AD_STARTED", "INTERSTITIAL AD_STARTED", "INTERSTITIAL AD_ENDED",
                "INTERSTITIAL LOADED"), log("AdUnit"));
        assertEquals(List.of("banner hidden"), log("Appodeal"));
        // A null zone shows nothing and returns false.
        assertFalse(plugin.play(null, null));
    }

    @Test
    public void showStylesMapToAdTypes() {
        configure();
        // Configure leaves style 2 not ready while style 7 is ready; showAd(5) then starts only
        // the banner, per the log.
        assertFalse(plugin.isReadyForShowWithStyle(2));
        assertTrue(plugin.isReadyForShowWithStyle(7));
        assertTrue(plugin.showAd(5));
        idleMainLooper();
        assertEquals(List.of("BANNER AD_STARTED"), log("AdUnit"));
        assertFalse(plugin.showAd(2));
    }

    @Test
    public void zonesAndBannerLocationsMapToAdTypes() {
        // Zone names and locations are compared without regard to case ("Banner", "Top").
        // Interstitial gives 1, a banner without a location or with an empty object gives 4, and
        // top gives 16. Bottom and center give 8, view gives 64, and rewarded and video give 128.
        // An unknown zone such as "offerwall" gives 1 and logs one warning.
        assertEquals(1, plugin.getStyleForZone("interstitial", null));
        assertEquals(4, plugin.getStyleForZone("BANNER", null));
        assertEquals(4, plugin.getStyleForZone("BANNER", new JSON("{}")));
        assertEquals(16, plugin.getStyleForZone("Banner", location("Top")));
        assertEquals(8, plugin.getStyleForZone("BANNER", location("bottom")));
        assertEquals(8, plugin.getStyleForZone("BANNER", location("center")));
        assertEquals(64, plugin.getStyleForZone("BANNER", location("view")));
        assertEquals(128, plugin.getStyleForZone("REWARDED", null));
        assertEquals(128, plugin.getStyleForZone("video", null));
        assertEquals(1, plugin.getStyleForZone("offerwall", null));
        assertEquals(List.of("Unknown ad type, default to INTERSTITIAL"), log("PluginAppodeal"));
    }

    @Test
    public void cachingAndNetworksFollowTheAdType() {
        // Autocache is switched off for type 16 before configure, and after that REWARDED is not
        // available. It is switched back on before caching by hand.
        plugin.setAutocache(false, 16);
        configure();
        assertFalse(plugin.available("REWARDED"));
        plugin.setAutocache(true, 16);

        // cacheAd loads on demand: style 2 becomes ready, with one "VIDEO LOADED" line.
        plugin.cacheAd(2);
        idleMainLooper();
        assertTrue(plugin.isReadyForShowWithStyle(2));
        assertEquals(List.of("VIDEO LOADED"), log("AdUnit"));

        plugin.disableNetworkForAdType(4, "admob");
        // The expected "Appodeal" line carries the type value the plug-in passes to the SDK for
        // banner style 4.
        assertEquals(List.of("network admob disabled for types 92"), log("Appodeal"));
    }

    @Test
    public void userSettingsReachTheSdk() {
        // Each int setter picks an enum from its number, and the strings go through unchanged.
        // Here gender 2 gives FEMALE, occupation 3 gives UNIVERSITY, relationship 4 gives MARRIED,
        // alcohol 2 gives NEUTRAL and smoking 3 gives POSITIVE.
        plugin.setUserAge(30);
        plugin.setUserGender(2);
        plugin.setUserBirthday("01/02/1990");
        plugin.setUserOccupation(3);
        plugin.setUserRelationship(4);
        plugin.setUserAlcoholAttitude(2);
        plugin.setUserSmokingAttitude(3);
        plugin.setUserInterests("games");
        plugin.setUserEmail("player@mail.example");
        UserSettings settings = Appodeal.getUserSettings(game);
        assertEquals("30 FEMALE 01/02/1990 UNIVERSITY MARRIED NEUTRAL POSITIVE games player@mail.example",
                settings.getAge() + " " + settings.getGender() + " " + settings.getBirthday() + " "
                        + settings.getOccupation() + " " + settings.getRelation() + " " + settings.getAlcohol()
                        + " " + settings.getSmoking() + " " + settings.getInterests() + " " + settings.getEmail());
    }

    @Test
    public void outOfRangeUserSettingsFallBackAndLog() {
        // Numbers outside the accepted range fall back to OTHER for gender, occupation and
        // relationship, and to NEGATIVE for the attitudes. Each of the five logs under
        // "PluginAppodeal", and the two social ids each log under "Appodeal".
        plugin.setUserGender(3);
        plugin.setUserOccupation(-1);
        plugin.setUserRelationship(6);
        plugin.setUserAlcoholAttitude(0);
        plugin.setUserSmokingAttitude(4);
        plugin.setUserFacebookId("facebook-id");
        plugin.setUserVkId("vk-id");
        UserSettings settings = Appodeal.getUserSettings(game);
        assertEquals("OTHER OTHER OTHER NEGATIVE NEGATIVE", settings.getGender() + " " + settings.getOccupation()
                + " " + settings.getRelation() + " " + settings.getAlcohol() + " " + settings.getSmoking());
        assertEquals(5, log("PluginAppodeal").size());
        assertEquals(2, log("Appodeal").size());
    }
}
