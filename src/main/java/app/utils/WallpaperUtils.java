/*
 * Every method is static and goes through prefs(context), so all state lives under keys built as a
 * prefix plus an id or url (credited_<sku>, price_<sku>, bought_<url>), plus gems and
 * prompt_shown. Writes use apply(), which updates the in-memory values at once and saves to disk
 * later, so a read right after a write already sees it. formatLink and thumbnailLink are pure
 * string helpers.
 */
package app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.albelio.template1.R;
import com.albelio.template1.data.models.Wallpaper;
import com.albelio.template1.presentation.buygems.BuyGemsActivity;

import java.util.HashMap;

/**
 * The app's local store, one SharedPreferences file: gems, credited gem packs and the ad-free
 * state, the packs' prices, bought wallpapers and the rate prompt; and the thumbnails' links.
 */
public class WallpaperUtils {

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("wallpapers", Context.MODE_PRIVATE);
    }

    public static int getGems(Context context) {
        return prefs(context).getInt("gems", 0);
    }

    public static void addGems(Context context, int gems) {
        // Reads, adds and writes back with no bound: buyWallpaper passes minus the cost, so 10
        // gems and a cost of 5 leave 5.
        prefs(context).edit().putInt("gems", getGems(context) + gems).apply();
    }

    /**
     * Records that a gem pack's purchase has been credited; true only the first time.
     */
    public static boolean markCredited(Context context, String productId) {
        // The first call for a product writes the flag and returns true. Every later call returns
        // false, even after a restart, so a purchase that is reported again is not credited twice.
        if (prefs(context).getBoolean("credited_" + productId, false)) {
            return false;
        }
        prefs(context).edit().putBoolean("credited_" + productId, true).apply();
        return true;
    }

    public static boolean isAdFree(Context context) {
        // This is the same key markCredited writes for the infinity_gems pack, so crediting that
        // pack is what turns ads off.
        return prefs(context).getBoolean("credited_infinity_gems", false);
    }

    public static HashMap<String, String> getPrices(Context context) {
        HashMap<String, String> prices = new HashMap<>();
        for (String sku : BuyGemsActivity.SKUS) {
            // A pack whose price was never stored maps to an empty string, and the map's keys keep
            // the price_ prefix.
            prices.put("price_" + sku, prefs(context).getString("price_" + sku, ""));
        }
        return prices;
    }

    public static boolean isBought(Context context, String url) {
        return prefs(context).getBoolean("bought_" + url, false);
    }

    public static void buyWallpaper(Context context, Wallpaper wallpaper) {
        addGems(context, -wallpaper.getCost());
        prefs(context).edit().putBoolean("bought_" + wallpaper.getUrl(), true).apply();
    }

    /**
     * Takes the reversed url that WallpaperAdapter builds and returns it in reading order.
     */
    public static String formatLink(String reversedLink) {
        return new StringBuilder(reversedLink).reverse().toString();
    }

    /**
     * The thumbnail of a live wallpaper's video: .../abc.mp4 gives .../abcm.jpg.
     */
    public static String thumbnailLink(String url) {
        // A url with no dot makes lastIndexOf return -1, and substring then throws.
        return url.substring(0, url.lastIndexOf('.')) + "m.jpg";
    }

    public static boolean shouldShowPrompt(Context context) {
        return !prefs(context).getBoolean("prompt_shown", false);
    }

    public static void showPrompt(Activity activity) {
        // Marked before the dialog shows, so the prompt is offered only once even if it is
        // dismissed.
        prefs(activity).edit().putBoolean("prompt_shown", true).apply();
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rate_app)
                .setPositiveButton(R.string.rate, (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName()))))
                .show();
    }

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
