/*
 * Shows a swipeable, full-screen pager of wallpapers handed in by the launching intent, and sells
 * gem packs or gives gems for rewarded ads when the user has too few. onCreate reads the list and
 * start page from the intent and builds the pager. It also creates a billing client whose purchase
 * callback is handlePurchaseResult and, unless WallpaperUtils reports ad-free, prepares an
 * interstitial and two rewarded ads. showNotEnoughGemsDialog wires its buttons to purchaseProduct
 * or watchRewardedAd. purchaseProduct must store pendingProduct first, because the purchase
 * callback credits gems from that field, not from the returned list. Outcomes reach the caller
 * only through setResult extras.
 */
package com.albelio.template1.presentation.slideshow;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import b.b.k.h;
import b.m.d.r;
import b.m.d.z;

import c.a.a.a.e_2;
import c.a.a.a.i;
import c.b.b.b.a.f0.c_2;
import c.b.b.b.a.l;
import c.b.b.b.a.m;
import app.slideshow.ui.FullscreenImageFragment;
import app.slideshow.ui.InterstitialAdHelper;
import app.slideshow.ui.PurchaseQueryListener;
import app.utils.WallpaperUtils;
import app.wallpapers.template.util.ActionGate;

import com.albelio.template1.R;
import com.albelio.template1.data.models.Wallpaper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlideShowActivity extends h {

    /**
     * Static, so its state is shared by every instance of this activity in the process rather than
     * reset per screen.
     */
    public static ActionGate interstitialGate = new ActionGate(2);

    public ImageView backButton;
    public ViewPager viewPager;
    public WallpaperPagerAdapter pagerAdapter;

    /**
     * Only the starting page, taken from "position wallpaper" with default 0; returnBoughtPosition
     * reads the pager's current item instead.
     */
    public int position;
    /**
     * The same list instance is given to the adapter, so the pager shows these entries in this
     * order.
     */
    public ArrayList<Wallpaper> wallpapers;

    public c.a.a.a.b_2 billingClient;
    /**
     * Filled only by queryInAppProducts when its response code is 0; purchaseProduct looks entries
     * up here by product id.
     */
    public Map<String, c.a.a.a.h> skuDetailsMap = new HashMap<>();
    /**
     * Kept in memory only, so it starts empty for each new activity; purchaseProduct refuses any
     * id already listed.
     */
    public List<String> boughtProducts = new ArrayList<>();

    public ProgressBar billingProgressBar;

    /**
     * Empty means no purchase started yet; it is overwritten by each new purchaseProduct call and
     * is not cleared after crediting.
     */
    public String pendingProduct = "";
    public int wallpaperType;


    /**
     * Initialized here so showInterstitialIfReady has an object to call even in ad-free mode,
     * where onCreate skips the ad setup.
     */
    public l interstitialAd = new l(this);
    /**
     * Set when an interstitial is requested before it is ready; nothing in this class resets it.
     */
    public boolean adShowRequested = false;
    public Dialog notEnoughGemsDialog;

    /**
     * rewardedGate picks which of the two preloaded rewarded ads watchRewardedAd uses; in
     * showRewardedAd, watchAdGate chooses between retrying in 3 seconds and giving up with the
     * not-found notice.
     */
    public ActionGate rewardedGate = new ActionGate(2);
    public ActionGate watchAdGate = new ActionGate(4, false);

    /**
     * Both stay null in ad-free mode; each is replaced by a fresh loadRewardedAd() from its own
     * callback's a().
     */
    public c.b.b.b.a.f0.b_2 rewardedAdFirst;
    public c.b.b.b.a.f0.b_2 rewardedAdSecond;
    public LinearLayout addGemsWatchAdContainer;
    public TextView watchAdText;
    public ProgressBar watchAdProgressBar;
    public ConstraintLayout rewardedNotFoundContainer;

    /**
     * Reassigned every time showNotEnoughGemsDialog builds a new dialog.
     */
    public ConstraintLayout buy50GemsButton, buy100GemsButton, buyInfinityGemsButton, watchAdButton;

    public String lastLiveWallpaperUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature must be requested before setContentView, otherwise Android throws when
        // the feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_slide_show);

        backButton = findViewById(R.id.back_btn);
        viewPager = findViewById(R.id.view_pager);
        billingProgressBar = findViewById(R.id.billing_pb);

        Intent intent = getIntent();

        wallpapers = intent.getParcelableArrayListExtra("url wallpaper");
        position = intent.getIntExtra("position wallpaper", 0);
        wallpaperType = intent.getIntExtra("wallpaper_type", 1);

        // adapter of viewpager
        pagerAdapter = new WallpaperPagerAdapter(l(), wallpapers);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);

        // billing client for gems
        c.a.a.a.b_2.b_3 billingBuilder = c.a.a.a.b_2.b(this);
        // The callback is set before a() builds the client, so every billing flow started by
        // purchaseProduct reports to handlePurchaseResult.
        billingBuilder.b = this::handlePurchaseResult;
        billingClient = billingBuilder.a();

        billingClient.e(new PurchaseQueryListener(this));

        // In ad-free mode no ad is created: both rewarded fields stay null and interstitialAd
        // keeps its field-initializer instance with no id or request.
        if (!WallpaperUtils.isAdFree(this)) {
            interstitialAd = new l(this);
            interstitialAd.d(getString(R.string.interstitial2_id));
            interstitialAd.b(new c.b.b.b.a.e_2.a_2().a());
            interstitialAd.c(new InterstitialAdHelper(this));



            // Two separate loads, so watchRewardedAd can switch to the other ad while one is being
            // reloaded.
            rewardedAdFirst = loadRewardedAd();
            rewardedAdSecond = loadRewardedAd();
        }

        // Finishing delivers whatever result was last stored with setResult.
        backButton.setOnClickListener(view -> {
            finish();
        });
    }

    public void onWallpaperSet() {

    }

    /**
     * Requests details for the three gem ids as type "inapp" and stores each returned entry in
     * skuDetailsMap. Any other response code leaves the map unchanged, and repeating the query
     * overwrites entries by key. It is static and receives the activity explicitly.
     */
    public static void queryInAppProducts(@NonNull SlideShowActivity act) {
        i.b_2 params = i.a();

        ArrayList<String> productIds = new ArrayList<>();
        productIds.add("50_gems");
        productIds.add("100_gems");
        productIds.add("infinity_gems");

        params.b = productIds;
        params.a = "inapp";


        act.billingClient.d(params.a(), (responseCode, skuDetailsList) -> {
            // 0: request succeeded
            if (responseCode == 0) {
                for (c.a.a.a.h sku : skuDetailsList) {
                    act.skuDetailsMap.put(sku.b(), sku);
                }
            }
        });
    }


    /**
     * Shows the billing spinner, then either starts the flow or, if boughtProducts already holds
     * sku, toasts already_bought and hides the spinner. On the purchase path the spinner stays up
     * until handlePurchaseResult runs. The check compares every entry with TextUtils.equals, which
     * also treats two nulls as equal.
     */
    public void purchaseProduct(String sku) {
        setLoading(true);

        boolean isBought = false;
        for (int i = 0; i < boughtProducts.size(); i++) {
            if (TextUtils.equals(boughtProducts.get(i), sku)) {
                isBought = true;
            }
        }

        if (!isBought) {
            // Must be stored before the flow starts, since handlePurchaseResult identifies the
            // product only through this field.
            this.pendingProduct = sku;
            c.a.a.a.h skuDetails = skuDetailsMap.get(sku);

            e_2 billingFlowParams = new e_2();
            billingFlowParams.c = skuDetails;

            billingClient.a(this, billingFlowParams);
        }
        else {
            Toast.makeText(this, getString(R.string.already_bought), Toast.LENGTH_SHORT).show();
            setLoading(false);
        }
    }

    /**
     * Hides the spinner for every outcome but credits only on code 0 with a non-null list.
     * Example: pendingProduct "100_gems" leads to addGems(100), a toast, markCredited and
     * "100_gems" added to boughtProducts, so a second purchaseProduct("100_gems") here only
     * toasts. An id outside the three is still marked and listed, but adds no gems.
     */
    public void handlePurchaseResult(int responseCode, List purchases) {
        setLoading(false);
        // 0: purchase succeeded
        if (responseCode == 0
                && purchases != null) {
            setLoading(false);

            // The purchases list is not inspected; which pack to credit comes only from
            // pendingProduct.
            String sku = this.pendingProduct;

            if (!TextUtils.isEmpty(sku)) {
                if (TextUtils.equals(sku, "50_gems")) {
                    WallpaperUtils.addGems(this, 50);
                    Toast.makeText(this, getString(R.string.gem_50_bought), Toast.LENGTH_LONG).show();
                }
                else if (TextUtils.equals(sku, "100_gems")) {
                    WallpaperUtils.addGems(this, 100);
                    Toast.makeText(this, getString(R.string.gem_100_bought), Toast.LENGTH_LONG).show();
                }
                else if (TextUtils.equals(sku, "infinity_gems")) {
                    WallpaperUtils.addGems(this, 9999999);
                    Toast.makeText(this, getString(R.string.gem_infinity_bought), Toast.LENGTH_LONG).show();
                }

                WallpaperUtils.markCredited(this, sku);
                boughtProducts.add(sku);
            }
        }
    }

    /**
     * The only switch for billing_pb: visible while a billing flow is pending, gone otherwise.
     */
    public final void setLoading(boolean loading) {
        billingProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * @return whether the interstitial is about to be shown
     */
    public boolean showInterstitialIfReady() {
        // When interstitialAd.a() is true it calls f() and reports true; otherwise it only records
        // the request in adShowRequested and reports false.
        if (interstitialAd.a()) {
            interstitialAd.f();
            return true;
        } else {
            adShowRequested = true;
            return false;
        }
    }

    /**
     * Builds a fresh dialog on every call and overwrites notEnoughGemsDialog and the button
     * fields, so later callbacks dismiss the latest dialog. It is not cancelable, so only the
     * close button or a rewarded callback's c() dismisses it. The transparent window background
     * leaves only the layout's own drawing visible.
     */
    public void showNotEnoughGemsDialog() {
        notEnoughGemsDialog = new Dialog(this);

        notEnoughGemsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        notEnoughGemsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        notEnoughGemsDialog.setCancelable(false);

        notEnoughGemsDialog.setContentView(R.layout.not_enough_gems_dialog);

        ImageView dialogCloseButton = notEnoughGemsDialog.findViewById(R.id.close_dialog_btn);

        TextView dialogHeaderText = notEnoughGemsDialog.findViewById(R.id.header_tv);
        buy50GemsButton = notEnoughGemsDialog.findViewById(R.id.buy_50_gems_btn);
        TextView buy50GemsPriceText = notEnoughGemsDialog.findViewById(R.id.price_50_gems_tv);
        buy100GemsButton = notEnoughGemsDialog.findViewById(R.id.buy_100_gems_btn);
        TextView buy100GemsPriceText = notEnoughGemsDialog.findViewById(R.id.price_100_gems_tv);
        buyInfinityGemsButton = notEnoughGemsDialog.findViewById(R.id.buy_infinity_gems_btn);
        TextView buyInfinityGemsPriceText = notEnoughGemsDialog.findViewById(R.id.price_infinity_gems_tv);

        watchAdButton = notEnoughGemsDialog.findViewById(R.id.watch_ad_btn);
        watchAdText = notEnoughGemsDialog.findViewById(R.id.watch_ad_tv);
        addGemsWatchAdContainer = notEnoughGemsDialog.findViewById(R.id.add_gems_watch_ad_container);
        watchAdProgressBar = notEnoughGemsDialog.findViewById(R.id.progress_bar);

        rewardedNotFoundContainer = notEnoughGemsDialog.findViewById(R.id.rewarded_not_found_container);

        // Displayed prices come from WallpaperUtils.getPrices, not from skuDetailsMap.
        Map<String, String> prices = WallpaperUtils.getPrices(this);

        String buy50GemsPrice = prices.get("price_50_gems");
        String buy100GemsPrice = prices.get("price_100_gems");
        String buyInfinityGemsPrice = prices.get("price_infinity_gems");

        buy50GemsPriceText.setText(buy50GemsPrice);
        buy100GemsPriceText.setText(buy100GemsPrice);
        buyInfinityGemsPriceText.setText(buyInfinityGemsPrice);


        dialogCloseButton.setOnClickListener(view -> {
            notEnoughGemsDialog.dismiss();
        });
        
        buy50GemsButton.setOnClickListener(view -> {
            purchaseProduct("50_gems");
        });
        
        buy100GemsButton.setOnClickListener(view -> {
            purchaseProduct("100_gems");
        });
        
        buyInfinityGemsButton.setOnClickListener(view -> {
            purchaseProduct("infinity_gems");
        });
        
        // Switches the button to its spinner state; the callbacks' b() and the give-up branch of
        // showRewardedAd switch it back.
        watchAdButton.setOnClickListener(view -> {
            watchRewardedAd();
            setWatchAdLoading(true);
        });

        notEnoughGemsDialog.show();
    }

    /**
     * Swaps the label and gem row for the spinner and back; the views are assigned in
     * showNotEnoughGemsDialog, which must run first.
     */
    public final void setWatchAdLoading(boolean loading) {
        if (loading) {
            watchAdText.setVisibility(View.GONE);
            addGemsWatchAdContainer.setVisibility(View.GONE);
            watchAdProgressBar.setVisibility(View.VISIBLE);
        }
        else {
            watchAdText.setVisibility(View.VISIBLE);
            addGemsWatchAdContainer.setVisibility(View.VISIBLE);
            watchAdProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds two callback sets that differ only in which field they reload. Each d() adds one gem,
     * and each c() stores RESULT_OK with "is_rewarded_watched" and dismisses the dialog.
     */
    public void watchRewardedAd() {
        c_2 firstAdCallback = new c_2() {
            @Override
            public void d(@NonNull c.b.b.b.a.f0.a_2 rewardItem) {
                Log.d("ptg", "onUserEarnedReward1: ");
                Toast.makeText(SlideShowActivity.this, getString(R.string.gem_earned), Toast.LENGTH_LONG).show();
                WallpaperUtils.addGems(SlideShowActivity.this, 1);
            }

            @Override
            public void a() {
                Log.d("ptg", "onRewardedAdClosed1: ");
                // Reloading into the same field gives the next tap on this slot a freshly loaded
                // ad.
                rewardedAdFirst = loadRewardedAd();
            }

            @Override
            public void b(@NonNull c.b.b.b.a.a_2 adError) {
                Log.d("ptg", "onRewardedAdFailedToShow1: ");
                setWatchAdLoading(false);
            }

            @Override
            public void c() {
                Intent intent = new Intent();
                intent.putExtra("is_rewarded_watched", true);
                // setResult only stores the result; the caller receives it when this activity
                // finishes, and a later setResult replaces it.
                setResult(RESULT_OK, intent);
                
                if (notEnoughGemsDialog != null) {
                    notEnoughGemsDialog.dismiss();
                }
            }
        };

        c_2 secondAdCallback = new c_2() {
            @Override
            public void d(@NonNull c.b.b.b.a.f0.a_2 rewardItem) {
                Log.d("ptg", "onUserEarnedReward2: ");
                Toast.makeText(SlideShowActivity.this, getString(R.string.gem_earned), Toast.LENGTH_LONG).show();
                WallpaperUtils.addGems(SlideShowActivity.this, 1);
            }

            @Override
            public void a() {
                Log.d("ptg", "onRewardedAdClosed2: ");
                rewardedAdSecond = loadRewardedAd();
            }

            @Override
            public void b(@NonNull c.b.b.b.a.a_2 adError) {
                Log.d("ptg", "onRewardedAdFailedToShow2: ");
                setWatchAdLoading(false);
            }

            @Override
            public void c() {
                Intent intent = new Intent();
                intent.putExtra("is_rewarded_watched", true);
                setResult(RESULT_OK, intent);

                if (notEnoughGemsDialog != null) {
                    notEnoughGemsDialog.dismiss();
                }
            }
        };

        // pick one of the two preloaded rewarded ads
        if (rewardedGate.isOpen()) {
            showRewardedAd(rewardedAdFirst, firstAdCallback);
        } else {
            showRewardedAd(rewardedAdSecond, secondAdCallback);
        }
    }

    /**
     * Shows the ad at once when a() is true. Otherwise, while watchAdGate is not open, it checks
     * again after 3000 ms, and a retry that is still not ready recurses, consulting the gate
     * again. Once the gate is open, it shows the not-found notice and restores the button.
     */
    public final void showRewardedAd(c.b.b.b.a.f0.b_2 rewardedAd, c_2 callback) {
        if (rewardedAd.a()) {
            rewardedAd.c(SlideShowActivity.this, callback);
        }
        else {
            // not loaded yet: retry after a delay, or show the not-found notice
            if (!watchAdGate.isOpen()) {
                // A Handler built without arguments posts to the calling thread's Looper, here the
                // UI thread, so the retry can touch views.
                new Handler().postDelayed(() -> {
                    if (rewardedAd.a()) {
                        rewardedAd.c(SlideShowActivity.this, callback);
                    } else {
                        showRewardedAd(rewardedAd, callback);
                    }
                }, 3000);
            }
            else {
                if (rewardedNotFoundContainer != null) {
                    rewardedNotFoundContainer.setVisibility(View.VISIBLE);
                }
                setWatchAdLoading(false);
            }
        }
    }

    /**
     * Returns the page now on screen, not the starting one: after a swipe from page 2 to page 5
     * the extra is 5. It replaces any earlier result such as "is_rewarded_watched".
     */
    public void returnBoughtPosition() {
        int position = viewPager.getCurrentItem();
        Intent intent = new Intent();
        intent.putExtra("bought_position", position);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 3 is handled; other codes get just the superclass handling.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                if (WallpaperUtils.shouldShowPrompt(this)) {
                    WallpaperUtils.showPrompt(this);
                }
                onWallpaperSet();
                Log.d("ptg", "live wallpaper set");
            } else if (resultCode == RESULT_CANCELED) {
                Log.d("ptg", "canceled setting of live wallpaper");
            }
        }
    }
    
    /**
     * Creates an ad with rewarded1_id and starts its load at once; both slots use this same id.
     * The load callbacks only log, so readiness is learned later by polling a() in showRewardedAd.
     */
    public c.b.b.b.a.f0.b_2 loadRewardedAd() {
        c.b.b.b.a.f0.b_2 rewardedAd = new c.b.b.b.a.f0.b_2(this, getString(R.string.rewarded1_id));

        rewardedAd.b(new c.b.b.b.a.e_2.a_2().a(), new c.b.b.b.a.f0.d_2() {
            @Override
            public void b() {
                Log.d("ptg", "onRewardedAdLoaded: ");
            }

            @Override
            public void a(@NonNull m loadAdError) {
                Log.d("ptg", "onRewardedAdFailedToLoad: ");
            }
        });

        return rewardedAd;
    }
    
    /**
     * Page count is the list size, and each page gets a new FullscreenImageFragment whose bundle
     * holds that Wallpaper under "wallpaper". As an inner class it keeps a reference to the
     * activity.
     */
    public class WallpaperPagerAdapter extends z {

        public ArrayList<Wallpaper> wallpapers;

        public WallpaperPagerAdapter(r fm, ArrayList<Wallpaper> wallpapers) {
            super(fm);

            this.wallpapers = wallpapers;
        }

        @Override
        public int c() {
            return wallpapers.size();
        }

        @Override
        public FullscreenImageFragment l(int position) {
            FullscreenImageFragment fragment = new FullscreenImageFragment();
            fragment.g_2 = new Bundle();
            fragment.g_2.putParcelable("wallpaper", wallpapers.get(position));
            return fragment;
        }
    }
}
