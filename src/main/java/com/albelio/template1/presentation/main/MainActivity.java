/*
 * onCreate binds the views and sets the tabs to switch pager pages. It opens BuyGemsActivity with
 * request code 2, connects billing through MainBillingListener and, unless the app is ad-free,
 * sets up the banner and the interstitial; loadCatalog runs last. The catalog arrives on a worker
 * thread and is handed to the UI thread. The pager stays hidden behind the progress bar until
 * showContentIfReady runs, either at once when ad-free or from the ad listener.
 */
package com.albelio.template1.presentation.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.main.MainAppOpenAdListener;
import app.main.MainBannerAdListener;
import app.main.MainBillingListener;
import app.main.MainInterstitialAdListener;
import app.main.livewallpapers.LiveWallpapersFragment;
import app.main.pager.WallpaperPagerAdapter;
import app.main.wallpapers.WallpapersFragment;
import app.network.response.LiveWallpapersResponse;
import app.network.response.WallpapersResponse;
import app.utils.WallpaperUtils;

import b.b.k.h;

import c.a.a.a.i;
import c.b.b.b.a.e_2;
import c.b.b.b.a.l;

import com.albelio.template1.R;
import com.albelio.template1.data.models.Wallpaper;
import com.albelio.template1.presentation.buygems.BuyGemsActivity;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The launcher: loads the catalog, then shows the Wallpapers and Live wallpapers tabs and the gem
 * balance.
 */
public class MainActivity extends h {

    /**
     * Built without a purchase callback; queryPrices uses it to fetch the pack details.
     */
    public c.a.a.a.b_2 billingClient;
    /**
     * Left null when the app is ad-free at creation, which onActivityResult checks.
     */
    public l interstitialAd;
    public ViewPager viewPager;

    /**
     * Null until the catalog arrives; both lists are set on the UI thread.
     */
    public ArrayList<Wallpaper> wallpapers;
    public ArrayList<Wallpaper> liveWallpapers;

    public TextView wallpapersTab;
    public TextView liveWallpapersTab;
    public TextView gemsCountText;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        viewPager = findViewById(R.id.view_pager);
        wallpapersTab = findViewById(R.id.wallpapers_tab);
        liveWallpapersTab = findViewById(R.id.live_wallpapers_tab);
        gemsCountText = findViewById(R.id.count_gems_tv);
        progressBar = findViewById(R.id.progress_bar);

        // Page 0 holds wallpapers and page 1 live wallpapers; onActivityResult walks the same two
        // positions.
        wallpapersTab.setOnClickListener(view -> viewPager.setCurrentItem(0));
        liveWallpapersTab.setOnClickListener(view -> viewPager.setCurrentItem(1));
        // Request code 2 gets no handling in onActivityResult beyond the balance refresh done for
        // every result.
        findViewById(R.id.buy_gems_btn).setOnClickListener(view ->
                startActivityForResult(new Intent(this, BuyGemsActivity.class), 2));
        updateGemsCount(WallpaperUtils.getGems(this));

        billingClient = c.a.a.a.b_2.b(this).a();
        billingClient.e(new MainBillingListener(this));

        // Checked once per creation, so buying the infinity pack later leaves the banner and
        // interstitial in place until the activity is created again.
        if (!WallpaperUtils.isAdFree(this)) {
            c.b.b.b.a.i banner = findViewById(R.id.banner);
            banner.c(new MainBannerAdListener(this));
            banner.b(new e_2.a_2().a());

            interstitialAd = new l(this);
            interstitialAd.d(getString(R.string.interstitial1_id));
            interstitialAd.c(new MainInterstitialAdListener(this));
            interstitialAd.b(new e_2.a_2().a());
        }
        loadCatalog();
    }

    /**
     * Fetches both documents off the main thread; once they are in, the app-open ad step follows,
     * and its listener shows the content.
     */
    public void loadCatalog() {
        // Android forbids network reads on the main thread, so both fetches run on this thread,
        // one after the other. If either fails, only the load_error toast appears and the progress
        // bar stays.
        new Thread(() -> {
            try {
                WallpapersResponse wallpapersResponse = fetch("wallpapers1", WallpapersResponse.class);
                LiveWallpapersResponse liveResponse = fetch("live_wallpapers", LiveWallpapersResponse.class);
                runOnUiThread(() -> {
                    wallpapers = new ArrayList<>(wallpapersResponse.wallpapers);
                    liveWallpapers = new ArrayList<>(liveResponse.liveWallpapers);
                    // Without ads there is no app-open step, so the pages are built and shown
                    // right here.
                    if (WallpaperUtils.isAdFree(this)) {
                        updateFragments(this);
                        showContentIfReady();
                    } else {
                        c.b.b.b.a.u.a_2.a(this, getString(R.string.app_open_id), new e_2.a_2().a(),
                                new MainAppOpenAdListener(this));
                    }
                });
            } catch (Exception e) {
                // Any failure ends here, including an unreachable server or JSON that Gson
                // rejects.
                runOnUiThread(() -> WallpaperUtils.showMessage(this, getString(R.string.load_error)));
            }
        }).start();
    }

    public <T> T fetch(String document, Class<T> type) throws Exception {
        // For document wallpapers1 this is the catalog_url text followed by wallpapers1.json. The
        // reader is closed whether or not parsing succeeds.
        URL url = new URL(getString(R.string.catalog_url) + document + ".json");
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        }
    }

    public static void updateFragments(MainActivity activity) {
        // Needs both lists filled, so it runs only after the UI-thread step of loadCatalog.
        WallpaperPagerAdapter adapter = new WallpaperPagerAdapter(activity.l(), activity.wallpapers,
                activity.liveWallpapers, activity);
        activity.viewPager.setAdapter(adapter);
        activity.wallpapersTab.setText(adapter.d(0));
        activity.liveWallpapersTab.setText(adapter.d(1));
    }

    public void showContentIfReady() {
        // The tests wait for the pager to become visible, so this is the signal that content is
        // ready.
        progressBar.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the gem packs' price texts for the not-enough-gems dialog.
     */
    public static void queryPrices(MainActivity activity) {
        i.b_2 params = i.a();
        params.b = BuyGemsActivity.SKUS;
        params.a = "inapp";
        activity.billingClient.d(params.a(), (responseCode, details) -> {
            // Only response code 0 stores anything, in one batch, so getPrices returns empty
            // strings until a query succeeds.
            if (responseCode == 0) {
                SharedPreferences.Editor prices = WallpaperUtils.prefs(activity).edit();
                for (c.a.a.a.h sku : details) {
                    prices.putString("price_" + sku.b(), sku.a());
                }
                prices.apply();
            }
        });
    }

    public void updateGemsCount(int gems) {
        gemsCountText.setText(String.valueOf(gems));
    }

    /**
     * Back from the slideshow (1) the lists are bound again, so bought wallpapers show unlocked;
     * the balance is refreshed after the buy-gems screen too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 belongs to the slideshow. The null check covers an ad-free start, where
        // no interstitial exists.
        if (requestCode == 1) {
            if (interstitialAd != null && interstitialAd.a()) {
                interstitialAd.f();
            }
            // Each page is found by the tag FragmentPagerAdapter gives it, android:switcher:<pager
            // id>:<position>. A page not yet created is null and matches neither type. The grids
            // bound again pick up any bought_ flags written while the user was away.
            for (int position = 0; position < 2; position++) {
                Fragment page = l().H("android:switcher:" + R.id.view_pager + ":" + position);
                if (page instanceof WallpapersFragment) {
                    ((WallpapersFragment) page).adapter.a.b();
                } else if (page instanceof LiveWallpapersFragment) {
                    ((LiveWallpapersFragment) page).adapter.a.b();
                }
            }
        }
        // Runs for every request and result code, so the balance is read again from the store
        // after any screen returns.
        updateGemsCount(WallpaperUtils.getGems(this));
    }
}
