/*
 * Checks the plain rules behind the screens by reading and writing the state that WallpaperUtils
 * keeps in the context inherited from AppTest, and by counting ActionGate calls.
 */
package com.albelio.template1;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.utils.WallpaperUtils;
import app.wallpapers.template.util.ActionGate;

import com.albelio.template1.data.models.Wallpaper;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the screens rest on: the gates, crediting packs, buying wallpapers and the thumbnail links.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTest {

    @Test
    public void gatesOpenOnEveryNthCall() {
        // The gate opens on call 1 and on every second call after it: true, false, true.
        ActionGate alternate = new ActionGate(2);
        assertEquals(asList(true, false, true), asList(alternate.isOpen(), alternate.isOpen(), alternate.isOpen()));
        // With false as the second argument, the first call stays shut and the gate first opens on
        // call 4.
        ActionGate fourth = new ActionGate(4, false);
        assertEquals(asList(false, false, false, true, false),
                asList(fourth.isOpen(), fourth.isOpen(), fourth.isOpen(), fourth.isOpen(), fourth.isOpen()));
    }

    @Test
    public void aPackIsCreditedOnceAndTheInfinityPackMakesTheAppAdFree() {
        assertTrue(WallpaperUtils.markCredited(context, "50_gems"));
        // Crediting the same pack a second time returns false, so a pack is credited once.
        assertFalse(WallpaperUtils.markCredited(context, "50_gems"));
        assertFalse(WallpaperUtils.isAdFree(context));
        assertTrue(WallpaperUtils.markCredited(context, "infinity_gems"));
        // infinity_gems turns on ad-free, where 50_gems, credited above, did not.
        assertTrue(WallpaperUtils.isAdFree(context));
    }

    @Test
    public void buyingTakesTheCostAndUnlocksOnlyThatWallpaper() {
        Wallpaper wallpaper = new Gson().fromJson("{\"url\": \"http://h/a.png\", \"cost\": 30}", Wallpaper.class);
        WallpaperUtils.addGems(context, 40);
        WallpaperUtils.buyWallpaper(context, wallpaper);
        // 40 gems minus the cost of 30 leaves 10.
        assertEquals(10, WallpaperUtils.getGems(context));
        assertTrue(WallpaperUtils.isBought(context, "http://h/a.png"));
        assertFalse(WallpaperUtils.isBought(context, "http://h/b.png"));
    }

    @Test
    public void thumbnailLinksGetAnMBeforeTheExtension() {
        // The extension becomes jpg with an m before it: abc.mp4 gives abcm.jpg.
        assertEquals("http://h.org/v/abcm.jpg", WallpaperUtils.thumbnailLink("http://h.org/v/abc.mp4"));
        assertEquals("http://h.org/w/abcm.png", WallpaperUtils.formatLink("gnp.mcba/w/gro.h//:ptth"));
    }
}
