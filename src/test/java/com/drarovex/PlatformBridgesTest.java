/*
 * Checks the platform bridges against a started game activity. AdMobView shows its ad in a dialog
 * placed at its frame, and GADInterstitial reports load, open and close in that order. HelloBridge
 * switches the language to English. Native reports are read from NativeSide, and dialogs and log
 * lines from Robolectric's shadows.
 */
package com.drarovex;

import static com.dratanex.bomjara2.NativeSide.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Dialog;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dratanex.bomjara2.NativeSide;
import com.drarovex.activity.VerdeActivity;
import com.drarovex.demo.HelloBridge;
import com.drarovex.ui.Window;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlatformBridgesTest {
    private VerdeActivity game;
    private ViewGroup window;

    @Before
    public void startGame() {
        NativeSide.calls.clear();
        game = Robolectric.buildActivity(VerdeActivity.class).setup().get();
        // AdMob views are added to the first child of the content view, the same window the game
        // draws into.
        window = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Adding the view to the window opens its dialog. The rect (10, 20, 330, 70) gives a frame at
     * 10,20 with a size of 320x50.
     */
    private Dialog attachAd(int sizeFlag) {
        AdMobView view = AdMobView.create(game, 0, new RectF(10, 20, 330, 70));
        view.setAdUnitId("banner-unit");
        view.setAdSize(320, 50, sizeFlag);
        view.loadAdRequest(new AdRequest());
        window.addView(view);
        return ShadowDialog.getLatestDialog();
    }

    private static void assertFrame(Dialog dialog, int x, int y, int width, int height) {
        WindowManager.LayoutParams frame = dialog.getWindow().getAttributes();
        // Comparing one string shows all four values together when the check fails.
        assertEquals(x + "," + y + " " + width + "x" + height,
                frame.x + "," + frame.y + " " + frame.width + "x" + frame.height);
    }

    /**
     * The AdView is the first child of the group that is the first child of the dialog's content
     * view.
     */
    private static AdView adView(Dialog dialog) {
        ViewGroup content = dialog.findViewById(android.R.id.content);
        return (AdView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void adMobViewShowsTheLoadedAdInADialogAtItsFrame() {
        Dialog dialog = attachAd(0);
        View decor = dialog.getWindow().getDecorView();
        assertTrue(dialog.isShowing());
        // The frame takes x and y from the rect's left and top, and the size from setAdSize,
        // 320x50.
        assertFrame(dialog, 10, 20, 320, 50);
        idleMainLooper();
        assertEquals(1, count("AdMobView.onAdLoaded"));

        AdMobView view = (AdMobView) window.getChildAt(0);
        // setHidden switches the dialog's decor between GONE and VISIBLE without closing the
        // dialog.
        view.setHidden(true);
        assertEquals(View.GONE, decor.getVisibility());
        view.setHidden(false);
        assertEquals(View.VISIBLE, decor.getVisibility());
        // setFrame moves the dialog to the new rect's left and top; the size stays 320x50.
        view.setFrame(new RectF(0, 100, 320, 150));
        assertFrame(dialog, 0, 100, 320, 50);

        // Removing the view from the window dismisses its dialog.
        window.removeView(view);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void smartBannerFlagsPickTheSmartBannerSize() {
        // Flag 0 gives a size other than the smart banner, while 0x12 and 0x1a both give the smart
        // banner.
        assertNotSame(AdSize.SMART_BANNER, adView(attachAd(0)).getAdSize());
        assertSame(AdSize.SMART_BANNER, adView(attachAd(0x12)).getAdSize());
        assertSame(AdSize.SMART_BANNER, adView(attachAd(0x1a)).getAdSize());
    }

    @Test
    public void backKeyInTheAdDialogGoesToTheKeyWindow() {
        Dialog keyWindow = Window.getKeyWindowDialog();
        Dialog dialog = attachAd(0);
        idleMainLooper();
        // A back press in the ad dialog closes the key window dialog and leaves the ad dialog
        // showing.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(keyWindow.isShowing());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void adMobViewWithoutUnitIdLogsAndShowsNothing() {
        // Without a unit id, attaching opens no dialog and logs a message that mentions the
        // publisher id.
        window.addView(AdMobView.create(game, 0));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowLog.getLogsForTag("AdMobView").get(0).msg.contains("publisher id"));
    }

    @Test
    public void interstitialLoadsOnTheGameActivityAndShows() {
        GADInterstitial interstitial = new GADInterstitial();
        interstitial.setAdUnitId("interstitial-unit");
        interstitial.loadRequest(new AdRequest());
        idleMainLooper();
        interstitial.show();
        idleMainLooper();
        // The order is load, then open, then close.
        assertEquals("[GADInterstitial.onAdLoaded, GADInterstitial.onAdOpened, GADInterstitial.onAdClosed]",
                NativeSide.calls.stream().map(NativeSide.Call::name).toList().toString());
    }

    @Test
    public void interstitialWithoutUnitIdLoadsNothing() {
        // Without a unit id, no load is reported.
        new GADInterstitial().loadRequest(new AdRequest());
        idleMainLooper();
        assertEquals(0, count("GADInterstitial.onAdLoaded"));
    }

    @Test
    @Config(qualifiers = "ru")
    public void helloBridgeMakesTheLanguageEnglish() {
        new HelloBridge().setDefaultLanguage(game);
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals("en", game.getResources().getConfiguration().locale.getLanguage());
    }
}
