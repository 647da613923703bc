/*
 * Covers the buy-gems screen with the packs AppTest puts on sale: the prices shown after setup, a
 * purchase opened from the main screen and credited once, a tap that completes nothing, and a pack
 * already owned. Purchases complete only once a test sets completesPurchases, so each test chooses
 * whether a tap pays.
 */
package com.albelio.template1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import app.utils.WallpaperUtils;

import com.albelio.template1.presentation.buygems.BuyGemsActivity;
import com.albelio.template1.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyGemsActivityTest extends AppTest {

    /**
     * The tests read prices and button states straight after setup, with no idling.
     */
    public static BuyGemsActivity open() {
        return Robolectric.buildActivity(BuyGemsActivity.class).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void thePricesShowAfterSetup() {
        BuyGemsActivity activity = open();
        assertEquals("$0.99", text(activity, R.id.price_50_gems_tv));
        assertEquals("$1.99", text(activity, R.id.price_100_gems_tv));
        assertEquals("$9.99", text(activity, R.id.price_infinity_gems_tv));
        assertTrue(activity.findViewById(R.id.buy_infinity_gems_btn).isEnabled());
    }

    @Test
    public void aCompletedPurchaseIsCreditedOnceAndTheMainScreenShowsIt() {
        MainActivity main = MainActivityTest.start();
        main.findViewById(R.id.buy_gems_btn).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        // Built from the intent the main screen's button started, so its request code 2 can be
        // passed back below.
        BuyGemsActivity activity = Robolectric.buildActivity(BuyGemsActivity.class, opened.intent).setup().get();
        c.a.a.a.b_2.completesPurchases = true;
        activity.findViewById(R.id.buy_100_gems_btn).performClick();
        // 0 gems plus the 100 pack gives 100.
        assertEquals("100", text(activity, R.id.count_gems_tv));
        assertEquals(context.getString(R.string.gem_100_bought), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The second tap finds 100_gems in purchasedSkus and gets already_bought instead of
        // another credit.
        activity.findViewById(R.id.buy_100_gems_btn).performClick();
        assertEquals(context.getString(R.string.already_bought), ShadowToast.getTextOfLatestToast());
        main.onActivityResult(opened.requestCode, Activity.RESULT_OK, null);
        assertEquals("100", main.gemsCountText.getText().toString());
        // A fresh main screen reads the same 100 from the stored balance.
        assertEquals("100", MainActivityTest.start().gemsCountText.getText().toString());
    }

    @Test
    public void anUnpaidAnswerCreditsNothing() {
        BuyGemsActivity activity = open();
        activity.findViewById(R.id.buy_50_gems_btn).performClick();
        assertEquals(0, WallpaperUtils.getGems(context));
        // setResult never ran, so the activity keeps Android's default RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.purchasedSkus.isEmpty());
    }

    @Test
    public void anOwnedPackSaysAlreadyBought() {
        // Owned before the screen opens, so the first tap is already refused.
        c.a.a.a.b_2.owned.add("50_gems");
        open().findViewById(R.id.buy_50_gems_btn).performClick();
        assertEquals(context.getString(R.string.already_bought), ShadowToast.getTextOfLatestToast());
    }
}
