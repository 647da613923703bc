/*
 * Drives MainActivity against the catalog from AppTest's server. The assertions reveal its data:
 * four wallpapers, with items 0 and 2 new, items 1 and 2 costing gems and item 1 costing 5, and
 * two live wallpapers, with item 0 new and item 1 costing gems. The tests cover the tabs and
 * balance, badges across row rebinding, the slideshow intents and the return from them, crediting
 * owned packs, the ad flow, and running without ads or without a server. Stored prefs persist
 * within a test, so several starts see each other's writes.
 */
package com.albelio.template1;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.main.livewallpapers.LiveWallpapersFragment;
import app.main.livewallpapers.grid.LiveWallpapersAdapter;
import app.main.wallpapers.WallpapersFragment;
import app.slideshow.gallery.WallpaperAdapter;
import app.utils.WallpaperUtils;

import com.albelio.template1.presentation.main.MainActivity;
import com.albelio.template1.presentation.slideshow.SlideShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    public static MainActivity start() {
        return started(Robolectric.buildActivity(MainActivity.class).setup()).get();
    }

    public static ActivityController<MainActivity> started(ActivityController<MainActivity> controller) {
        // Only showContentIfReady makes the pager visible, so this waits through the catalog load
        // and the app-open ad step.
        idleUntil(() -> controller.get().viewPager.getVisibility() == VISIBLE);
        return controller;
    }

    /**
     * Uses the same tag form as MainActivity.onActivityResult; the page is null if its fragment
     * was never created.
     */
    public static Object page(MainActivity activity, int position) {
        return activity.l().H("android:switcher:" + R.id.view_pager + ":" + position);
    }

    @Test
    public void startShowsBothTabsWithTheCatalogAndTheBalance() {
        // Stored before start, so the balance read in onCreate shows 7.
        WallpaperUtils.addGems(context, 7);
        MainActivity activity = start();
        assertEquals("Wallpapers", activity.wallpapersTab.getText().toString());
        assertEquals("Live wallpapers", activity.liveWallpapersTab.getText().toString());
        assertEquals("7", activity.gemsCountText.getText().toString());
        assertEquals(4, views(activity.viewPager, R.id.wallpaper_iv).size());

        activity.liveWallpapersTab.performClick();
        assertEquals(2, views(activity.viewPager, R.id.live_wallpaper_iv).size());
    }

    @Test
    public void theGridShowsPricesAndNewRibbons() {
        MainActivity activity = start();
        assertEquals(asList(VISIBLE, GONE, VISIBLE, GONE), visibilities(activity.viewPager, R.id.ribbon_new_iv));
        assertEquals(asList(GONE, VISIBLE, VISIBLE, GONE), visibilities(activity.viewPager, R.id.gems_container));
        // The second count view belongs to item 1, which costs 5.
        assertEquals("5", ((android.widget.TextView) views(activity.viewPager, R.id.count_gems_tv).get(1)).getText());
    }

    @Test
    public void aRowBoundAgainShowsOnlyTheBadgesOfItsNewItem() {
        // 15 gems, then buying item 1 at cost 5 leaves 10.
        WallpaperUtils.addGems(context, 15);
        MainActivity activity = start();
        WallpaperUtils.buyWallpaper(activity, activity.wallpapers.get(1));
        WallpaperAdapter grid = ((WallpapersFragment) page(activity, 0)).adapter;
        // A holder outside the RecyclerView, so one row can be bound to several positions as
        // recycling would do.
        WallpaperAdapter.WallpaperViewHolder row =
                (WallpaperAdapter.WallpaperViewHolder) grid.onCreateViewHolder(activity.viewPager, 0);
        // Item 2 costs gems and item 3 does not, so the row's gems badge must go.
        grid.onBindViewHolder(row, 2);
        grid.onBindViewHolder(row, 3);
        assertEquals(GONE, row.gemsContainer.getVisibility());
        // Item 1 is bought and shows unlocked; bound to item 3, the row must hide that again.
        grid.onBindViewHolder(row, 1);
        grid.onBindViewHolder(row, 3);
        assertEquals(GONE, row.unlockedContainer.getVisibility());

        activity.viewPager.setCurrentItem(1);
        LiveWallpapersAdapter live = ((LiveWallpapersFragment) page(activity, 1)).adapter;
        WallpaperUtils.buyWallpaper(activity, live.wallpapers.get(1));
        LiveWallpapersAdapter.LiveWallpaperViewHolder cell =
                (LiveWallpapersAdapter.LiveWallpaperViewHolder) live.d(activity.viewPager, 0);
        // The live cell goes from new item 0 to item 1 and must lose the ribbon, then from bought
        // item 1 back to item 0 and must lose the unlocked badge.
        live.c(cell, 0);
        live.c(cell, 1);
        assertEquals(GONE, cell.newRibbonView.getVisibility());
        live.c(cell, 0);
        assertEquals(GONE, cell.unlockedContainer.getVisibility());
    }

    @Test
    public void theDemoImageOpensTheLiveTabWithItsBadges() {
        MainActivity activity = start();
        // The demo image on the first page switches the pager to the live tab.
        views(activity.viewPager, R.id.live_walls_demo_iv).get(0).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        View live = ((app.main.livewallpapers.LiveWallpapersFragment) page(activity, 1)).recyclerView;
        assertEquals(asList(VISIBLE, GONE), visibilities(live, R.id.ribbon_new_iv));
        assertEquals(asList(GONE, VISIBLE), visibilities(live, R.id.gems_container));
    }

    @Test
    public void tappingAnItemOpensTheSlideshowWithTheListPositionAndType() {
        MainActivity activity = start();
        views(activity.viewPager, R.id.wallpaper_iv).get(2).performClick();
        ShadowActivity.IntentForResult still = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 1 is the one MainActivity.onActivityResult handles. The intent carries the
        // whole four-item list, the tapped position, and type 1 for still wallpapers or 2 for live
        // ones.
        assertEquals(1, still.requestCode);
        assertEquals(SlideShowActivity.class.getName(), still.intent.getComponent().getClassName());
        assertEquals(4, still.intent.getParcelableArrayListExtra("url wallpaper").size());
        assertEquals(2, still.intent.getIntExtra("position wallpaper", -1));
        assertEquals(1, still.intent.getIntExtra("wallpaper_type", -1));

        activity.viewPager.setCurrentItem(1);
        views(activity.viewPager, R.id.live_wallpaper_iv).get(1).performClick();
        Intent live = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(1, live.getIntExtra("position wallpaper", -1));
        assertEquals(2, live.getIntExtra("wallpaper_type", -1));
    }

    @Test
    public void comingBackWithABoughtWallpaperShowsItUnlockedAndTheNewBalance() {
        WallpaperUtils.addGems(context, 10);
        MainActivity activity = start();
        WallpaperUtils.buyWallpaper(activity, activity.wallpapers.get(1));
        // onActivityResult reads nothing from the intent and rebinds both grids. Item 1 turns
        // unlocked and loses its gems badge, item 2 keeps its badge, and 10 minus 5 leaves 5.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("bought_position", 1));
        assertEquals(asList(GONE, VISIBLE, GONE, GONE), visibilities(activity.viewPager, R.id.unlocked_container));
        assertEquals(asList(GONE, GONE, VISIBLE, GONE), visibilities(activity.viewPager, R.id.gems_container));
        assertEquals("5", activity.gemsCountText.getText().toString());
    }

    @Test
    public void anOwnedPackIsCreditedOnceOverTwoStartsAndThePricesAreStored() {
        c.a.a.a.b_2.owned.add("100_gems");
        // Two starts with the same owned pack both show 100, because markCredited refuses the
        // second credit. The pack's price text is also stored under price_100_gems.
        assertEquals("100", start().gemsCountText.getText().toString());
        assertEquals("100", start().gemsCountText.getText().toString());
        assertEquals("$1.99", WallpaperUtils.getPrices(context).get("price_100_gems"));
    }

    @Test
    public void adsUnlockTheFirstTabAndShowOnReturnAndInTheForeground() {
        ActivityController<MainActivity> controller = started(Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity activity = controller.get();
        WallpapersFragment wallpapers = (WallpapersFragment) page(activity, 0);
        // The test expects this flag to be on at first and off within 500 ms of looper time.
        assertTrue(wallpapers.scrollToTopEnabled);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(wallpapers.scrollToTopEnabled);

        // a() goes from true to false across a slideshow return, whatever the result code.
        assertTrue(activity.interstitialAd.a());
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertFalse(activity.interstitialAd.a());

        App app = (App) activity.getApplication();
        c.b.b.b.a.u.a_2 appOpenAd = app.appOpenAd;
        assertNotNull(appOpenAd);
        // Stopping brings App's count to zero, and starting again shows the held ad. The field is
        // null right after, and idling brings a different ad through the drop-and-reload in
        // App.onAdCallback.
        controller.pause().stop().restart().start();
        assertNull(app.appOpenAd);
        idleUntil(() -> app.appOpenAd != null);
        assertNotSame(appOpenAd, app.appOpenAd);
    }

    @Test
    public void withoutAnAppOpenAdOrAdFreeTheContentStillShows() {
        // With no ad filled, the content still shows and the flag stays on.
        c.b.b.b.a.e_2.noFill = true;
        assertTrue(((WallpapersFragment) page(start(), 0)).scrollToTopEnabled);

        // Crediting infinity_gems makes isAdFree true, so the next start creates no interstitial.
        WallpaperUtils.markCredited(context, "infinity_gems");
        assertNull(start().interstitialAd);
    }

    @Test
    public void aCatalogServerThatDoesNotAnswerGivesTheMessage() {
        // With the server down, both fetches fail on the worker thread, so the test idles until
        // the toast appears.
        server.stop(0);
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(context.getString(R.string.load_error), ShadowToast.getTextOfLatestToast());
    }
}
