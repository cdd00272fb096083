/*
 * Drives the ImageStart activity under Robolectric and checks its start screen: one log entry
 * under the tag banner_2, readme.txt unpacked into both directories without overwriting an
 * existing one, an alpha animation on the start text, browser intents from the link buttons, a
 * toast about the mod, and the start text opening VerdeActivity and finishing the screen. The
 * directories on disk are the only state the tests share.
 */
package org.fenreria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.animation.AlphaAnimation;

import com.drarovex.activity.VerdeActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// The start screen unpacks to the device's absolute paths, so these tests write (and then remove)
// /sdcard/bomjara2_mod and /data/data/com.dratanex.bomjara2/bomjara2_user on this machine.
@RunWith(RobolectricTestRunner.class)
public class ImageStartTest {
    private static final File MOD = new File("/sdcard/bomjara2_mod");
    private static final File USER = new File("/data/data/com.dratanex.bomjara2/bomjara2_user");

    /**
     * Running before and after each test keeps one run's unpacked files from satisfying the next
     * test.
     */
    @Before
    @After
    public void removeUnpacked() {
        // readme.txt goes first because File.delete() fails on a directory that is not empty; on
        // missing paths both calls just return false.
        for (File dir : new File[] {MOD, USER}) {
            new File(dir, "readme.txt").delete();
            dir.delete();
        }
    }

    private ImageStart start() {
        // setup() takes the activity through create, start, resume and visible, so its launch work
        // is done when this returns.
        return Robolectric.buildActivity(ImageStart.class).setup().get();
    }

    @Test
    public void startShowsTheBannerUnpacksTheDataAndBlinksTheStartText() {
        ImageStart screen = start();
        assertEquals(1, ShadowLog.getLogsForTag("banner_2").size());
        assertTrue(new File(MOD, "readme.txt").isFile());
        assertTrue(new File(USER, "readme.txt").isFile());
        assertTrue(screen.findViewById(R.id.StartText).getAnimation() instanceof AlphaAnimation);
    }

    @Test
    public void startKeepsFilesThatAreAlreadyThere() throws IOException {
        MOD.mkdirs();
        File readme = new File(MOD, "readme.txt");
        // An unchanged file after start() shows that existing files are skipped, not overwritten.
        Files.writeString(readme.toPath(), "mine");
        start();
        assertEquals("mine", Files.readString(readme.toPath()));
    }

    @Test
    public void linkButtonsOpenTheirSitesInABrowser() {
        ImageStart screen = start();
        screen.findViewById(R.id.droidmod).performClick();
        // Each call takes the oldest started intent off the queue, pairing it with the click just
        // before it.
        Intent mods = shadowOf(screen).getNextStartedActivity();
        screen.findViewById(R.id.lenov).performClick();
        Intent links = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mods.getAction());
        assertTrue(mods.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("http://mods.example", mods.getDataString());
        assertEquals("http://links.example", links.getDataString());
    }

    @Test
    public void aboutTheModShowsItsFeatures() {
        start().findViewById(R.id.O_mode).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Нет рекламы."));
    }

    @Test
    public void startTextStartsTheGameAndClosesTheStartScreen() {
        ImageStart screen = start();
        screen.findViewById(R.id.StartText).performClick();
        assertEquals(VerdeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
