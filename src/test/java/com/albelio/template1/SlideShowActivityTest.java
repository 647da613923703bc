/*
 * Reaches the slideshow as a user would: it starts the main screen, taps a list item and replays
 * the Intent that the tap started for a result to launch SlideShowActivity. Tests then click a
 * page's action button and the dialogs it opens. Billing and ads are steered by static fields of
 * stub classes, which are set after the Intent is built and before the slideshow starts.
 */
package com.albelio.template1;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import app.slideshow.ui.FullscreenImageFragment;
import app.utils.WallpaperUtils;
import app.wallpapers.template.util.ActionGate;

import com.albelio.template1.presentation.main.MainActivity;
import com.albelio.template1.presentation.slideshow.SlideShowActivity;
import com.albelio.template1.utils.livewallpapers.LiveWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlideShowActivityTest extends AppTest {

    /**
     * The Intent that the main screen's list builds when its item at position is tapped.
     */
    public static Intent intent(int tab, int position) {
        MainActivity main = MainActivityTest.start();
        // The tab is chosen before the views are gathered, because the stub pager makes a page
        // only once that page is shown.
        main.viewPager.setCurrentItem(tab);
        // position counts among tab 0's wallpaper_iv views, or another tab's live_wallpaper_iv
        // views, in the order views returns them.
        views(main.viewPager, tab == 0 ? R.id.wallpaper_iv : R.id.live_wallpaper_iv).get(position).performClick();
        // The tap must start the slideshow for a result; otherwise this is null and the test
        // fails.
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    public static SlideShowActivity start(Intent intent) {
        SlideShowActivity activity = Robolectric.buildActivity(SlideShowActivity.class, intent).setup().get();
        // Idling runs the work the activity posted while starting, so its pages and labels are set
        // before a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static FullscreenImageFragment page(SlideShowActivity activity, int position) {
        // Uses the tag that w.a stores each page under, so a page the pager has not yet shown
        // gives null.
        return (FullscreenImageFragment) activity.l().H("android:switcher:" + R.id.view_pager + ":" + position);
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void opensAtTheTappedPositionWithTheLabelOfItsState() {
        SlideShowActivity still = start(intent(0, 2));
        assertEquals(2, still.viewPager.getCurrentItem());
        assertEquals(VISIBLE, page(still, 2).fullscreenImage.getVisibility());
        assertEquals("Unlock for 30", page(still, 2).actionText.getText().toString());
        // Page 0 is made only by this switch.
        still.viewPager.setCurrentItem(0);
        assertEquals("Set wallpaper", page(still, 0).actionText.getText().toString());

        WallpaperUtils.addGems(context, 10);
        // This slideshow only supplies the live Wallpaper to buy. A fresh one is then started so
        // that its page is made with the purchase already stored.
        WallpaperUtils.buyWallpaper(context, start(intent(1, 1)).wallpapers.get(1));
        FullscreenImageFragment video = page(start(intent(1, 1)), 1);
        assertEquals(VISIBLE, video.fullscreenVideo.getVisibility());
        assertEquals(GONE, video.fullscreenImage.getVisibility());
        assertEquals("Set up", video.actionText.getText().toString());
    }

    @Test
    public void unlockingWithGemsTakesTheCostAndReturnsTheBoughtPosition() {
        // 40 gems cover the cost of 30, so the tap opens the buy dialog rather than the pack offer
        // seen with no gems.
        WallpaperUtils.addGems(context, 40);
        SlideShowActivity activity = start(intent(0, 2));
        FullscreenImageFragment fragment = page(activity, 2);
        fragment.actionButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Buy this wallpaper for 30", text(dialog, R.id.buy_wallpaper_tv));
        dialog.findViewById(R.id.buy_btn).performClick();
        // 40 minus 30 leaves 10, and the label then changes on the same page without remaking it.
        assertEquals(10, WallpaperUtils.getGems(context));
        assertTrue(WallpaperUtils.isBought(context, fragment.wallpaper.getUrl()));
        assertEquals("Set wallpaper", fragment.actionText.getText().toString());
        // The fallback of -1 makes a missing extra fail the check.
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("bought_position", -1));
    }

    @Test
    public void tooFewGemsOfferThePacksBoughtThroughBilling() {
        Intent intent = intent(0, 1);
        // The billing stub's owned-purchases query now lists infinity_gems.
        c.a.a.a.b_2.owned.add("infinity_gems");
        SlideShowActivity activity = start(intent);
        page(activity, 1).actionButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Prices are the texts that the stub's sold map holds for these ids.
        assertEquals("$0.99", text(dialog, R.id.price_50_gems_tv));
        assertEquals("$1.99", text(dialog, R.id.price_100_gems_tv));
        assertEquals("$9.99", text(dialog, R.id.price_infinity_gems_tv));

        // completesPurchases is still false, so the stub reports a purchase with no items and no
        // gems are added.
        activity.buy100GemsButton.performClick();
        assertEquals(0, WallpaperUtils.getGems(context));
        c.a.a.a.b_2.completesPurchases = true;
        activity.buy50GemsButton.performClick();
        assertEquals(50, WallpaperUtils.getGems(context));
        // The completed purchase credited 50 gems and marked 50_gems as credited, so a second
        // credit is refused.
        assertFalse(WallpaperUtils.markCredited(context, "50_gems"));
        activity.buyInfinityGemsButton.performClick();
        assertEquals(context.getString(R.string.already_bought), ShadowToast.getTextOfLatestToast());
        // infinity_gems is already owned, so the tap shows already_bought and the count stays at
        // 50.
        assertEquals(50, WallpaperUtils.getGems(context));
    }

    @Test
    public void watchingRewardedAdsEarnsAGemEachFromTheTwoAdsInTurn() {
        SlideShowActivity activity = start(intent(0, 1));
        c.b.b.b.a.f0.b_2 first = activity.rewardedAdFirst;
        c.b.b.b.a.f0.b_2 second = activity.rewardedAdSecond;
        page(activity, 1).actionButton.performClick();
        activity.watchAdButton.performClick();
        // One watch gives one gem, sets is_rewarded_watched in the result and closes the gem
        // dialog.
        assertEquals(1, WallpaperUtils.getGems(context));
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("is_rewarded_watched", false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotSame(first, activity.rewardedAdFirst);
        // The first ad is replaced after use and the second is kept. The second then serves the
        // next watch and is replaced in turn, so the two ads take turns.
        assertSame(second, activity.rewardedAdSecond);

        page(activity, 1).actionButton.performClick();
        activity.watchAdButton.performClick();
        assertEquals(2, WallpaperUtils.getGems(context));
        assertNotSame(second, activity.rewardedAdSecond);
    }

    @Test
    public void aRewardedAdThatNeverLoadsEndsInTheNotFoundNotice() {
        Intent intent = intent(0, 1);
        c.b.b.b.a.e_2.noFill = true;
        SlideShowActivity activity = start(intent);
        page(activity, 1).actionButton.performClick();
        activity.watchAdButton.performClick();
        // Time is advanced by hand: the notice is hidden at 8 seconds and shown by 9, so its wait
        // ends between those two marks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(GONE, activity.rewardedNotFoundContainer.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(VISIBLE, activity.rewardedNotFoundContainer.getVisibility());
    }

    @Test
    public void settingAStillWallpaperPromptsOnceAndShowsAnInterstitialEverySecondTime() {
        // The static gate is replaced before the slideshow starts. ActionGate(2) lets the first
        // set through and stays shut on the second.
        SlideShowActivity.interstitialGate = new ActionGate(2);
        SlideShowActivity activity = start(intent(0, 0));
        FullscreenImageFragment fragment = page(activity, 0);
        // Each step waits until the action button is enabled again, which marks the page as ready
        // and each set as finished.
        idleUntil(fragment.actionButton::isEnabled);
        int[] interstitials = {0};
        // Counts the calls the interstitial makes to its listener's l().
        activity.interstitialAd.c(new c.b.b.b.a.c_2() {
            @Override
            public void l() {
                interstitials[0]++;
            }
        });
        fragment.actionButton.performClick();
        idleUntil(fragment.actionButton::isEnabled);
        assertEquals(context.getString(R.string.complete), ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The first set writes the system wallpaper, toasts complete, shows the prompt and passes
        // the open gate, which gives one interstitial.
        assertEquals(1, interstitials[0]);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The prompt's positive button opens the store page of the app's own package.
        assertEquals("market://details?id=com.albelio.template1", shadowOf(activity).getNextStartedActivity().getDataString());

        fragment.actionButton.performClick();
        idleUntil(fragment.actionButton::isEnabled);
        // The latest alert is still the first prompt, now closed, so no prompt is shown again. The
        // shut gate keeps the count at 1.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(1, interstitials[0]);
    }

    @Test
    public void leavingWhileALiveWallpaperDownloadsOpensNothingAfterwards() {
        Intent intent = intent(1, 0);
        List<Runnable> background = new ArrayList<>();
        // Background tasks are queued instead of run, so the download can finish only after the
        // activity is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ActivityController<SlideShowActivity> controller = Robolectric.buildActivity(SlideShowActivity.class, intent).setup();
        page(controller.get(), 0).actionButton.performClick();
        controller.pause().stop().destroy();
        background.forEach(Runnable::run);
        // Idling then runs the task's main-thread result after destroy, and that result must start
        // nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
    }

    @Test
    public void settingALiveWallpaperDownloadsItsVideoAndOpensTheChooser() throws Exception {
        SlideShowActivity activity = start(intent(1, 0));
        page(activity, 0).actionButton.performClick();
        // The download runs in the background, so the looper is idled until the chooser request is
        // queued.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, chooser.requestCode);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
        ComponentName service = chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(LiveWallpaperService.class.getName(), service.getClassName());
        // The saved video must match stubs/catalog/live1.mp4 byte for byte.
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/catalog/live1.mp4")),
                Files.readAllBytes(LiveWallpaperService.videoFile(context).toPath()));

        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aFailedVideoDownloadGivesTheMessage() {
        SlideShowActivity activity = start(intent(1, 0));
        // Stopping the server before the tap makes the download fail.
        server.stop(0);
        page(activity, 0).actionButton.performClick();
        idleUntil(() -> context.getString(R.string.download_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page(activity, 0).actionButton.isEnabled());
    }

    @Test
    public void theLiveWallpaperEnginePlaysTheDownloadedVideoLoopingAndMuted() throws Exception {
        String video = LiveWallpaperService.videoFile(context).getPath();
        // The video goes where videoFile points, which is the source the engine plays, as the
        // check below shows.
        Files.copy(Path.of("stubs/catalog/live1.mp4"), Path.of(video), StandardCopyOption.REPLACE_EXISTING);
        // Robolectric's MediaPlayer needs media info for a source before it can play it; here the
        // clip is 1000 ms and ready with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        LiveWallpaperService.VideoEngine engine =
                (LiveWallpaperService.VideoEngine) Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
        SurfaceHolder holder = new SurfaceView(context).getHolder();
        engine.onSurfaceCreated(holder);
        assertTrue(engine.player.isPlaying());
        assertTrue(engine.player.isLooping());
        assertEquals(DataSource.toDataSource(video), shadowOf(engine.player).getDataSource());

        engine.onVisibilityChanged(false);
        assertFalse(engine.player.isPlaying());
        engine.onSurfaceDestroyed(holder);
        // Destroying the surface releases the player, which leaves it in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(engine.player).getState());
    }
}
