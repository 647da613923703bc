/*
 * onCreate wires one button per pack, keeps the buttons disabled behind the progress bar and hands
 * handlePurchaseResult to the billing builder. Pack details fill skuDetailsMap and the price
 * texts. A tap starts the billing flow with that pack's details. Each reported purchase goes
 * through WallpaperUtils.markCredited, so a pack adds gems only once.
 */
package com.albelio.template1.presentation.buygems;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.billing.gems.BuyGemsBillingListener;
import app.utils.WallpaperUtils;

import b.b.k.h;

import c.a.a.a.e_2;
import c.a.a.a.f_2;

import com.albelio.template1.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The three gem packs with their prices, bought through billing.
 */
public class BuyGemsActivity extends h {

    /**
     * Index i means the same pack in every array: index 1 is 100_gems, 100 gems, its button, price
     * text and message, so a reorder must touch all five.
     */
    public static final List<String> SKUS = Arrays.asList("50_gems", "100_gems", "infinity_gems");
    public static final int[] GEMS = {50, 100, 9999999};
    public static final int[] BUTTONS = {R.id.buy_50_gems_btn, R.id.buy_100_gems_btn, R.id.buy_infinity_gems_btn};
    public static final int[] PRICES = {R.id.price_50_gems_tv, R.id.price_100_gems_tv, R.id.price_infinity_gems_tv};
    public static final int[] MESSAGES = {R.string.gem_50_bought, R.string.gem_100_bought, R.string.gem_infinity_bought};

    public c.a.a.a.b_2 billingClient;
    /**
     * Filled only by handlePurchaseResult and held only in memory, so a new instance starts empty.
     */
    public List<String> purchasedSkus = new ArrayList<>();
    public Map<String, c.a.a.a.h> skuDetailsMap = new HashMap<>();

    public TextView gemsCountText;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_gems);

        gemsCountText = findViewById(R.id.count_gems_tv);
        progressBar = findViewById(R.id.progress_bar);
        gemsCountText.setText(String.valueOf(WallpaperUtils.getGems(this)));
        findViewById(R.id.back_btn).setOnClickListener(view -> finish());
        for (int i = 0; i < BUTTONS.length; i++) {
            String sku = SKUS.get(i);
            // Each listener captures its own sku from its pass of the loop.
            findViewById(BUTTONS[i]).setOnClickListener(view -> purchase(sku));
        }
        // Nothing can be bought before billing reports ready. The views must already be found,
        // since setBillingReady uses progressBar.
        setBillingReady(this, false);

        c.a.a.a.b_2.b_3 billingBuilder = c.a.a.a.b_2.b(this);
        billingBuilder.b = this::handlePurchaseResult;
        billingClient = billingBuilder.a();
        billingClient.e(new BuyGemsBillingListener(this));
    }

    public static void setBillingReady(BuyGemsActivity activity, boolean ready) {
        for (int button : BUTTONS) {
            activity.findViewById(button).setEnabled(ready);
        }
        activity.progressBar.setVisibility(ready ? View.GONE : View.VISIBLE);
    }

    public void onSkuDetailsResponse(int responseCode, List<c.a.a.a.h> skuDetailsList) {
        if (responseCode == 0) {
            for (c.a.a.a.h sku : skuDetailsList) {
                // An id not in SKUS gives indexOf -1 and an ArrayIndexOutOfBoundsException on
                // PRICES.
                skuDetailsMap.put(sku.b(), sku);
                ((TextView) findViewById(PRICES[SKUS.indexOf(sku.b())])).setText(sku.a());
            }
        }
    }

    public void purchase(String sku) {
        // A pack already reported in this instance gets the toast instead of a second flow.
        if (purchasedSkus.contains(sku)) {
            WallpaperUtils.showMessage(this, getString(R.string.already_bought));
            return;
        }
        e_2 billingFlowParams = new e_2();
        billingFlowParams.c = skuDetailsMap.get(sku);
        billingClient.a(this, billingFlowParams);
    }

    /**
     * A completed purchase credits its pack once and tells the main screen to refresh the balance.
     */
    public void handlePurchaseResult(int responseCode, List purchases) {
        if (responseCode != 0 || purchases == null) {
            return;
        }
        for (Object purchase : purchases) {
            String sku = ((f_2) purchase).a();
            int index = SKUS.indexOf(sku);
            // A purchase of 100_gems reported twice adds 100 gems once, and its toast shows only
            // on that first credit.
            if (WallpaperUtils.markCredited(this, sku)) {
                WallpaperUtils.addGems(this, GEMS[index]);
                WallpaperUtils.showMessage(this, getString(MESSAGES[index]));
            }
            // Added even when nothing was credited, so a pack credited earlier still blocks a
            // repeat tap.
            purchasedSkus.add(sku);
        }
        gemsCountText.setText(String.valueOf(WallpaperUtils.getGems(this)));
        setResult(RESULT_OK);
    }
}
