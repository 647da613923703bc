package c.b.b.b.b.l;

import android.app.Activity;
import android.content.Context;

import app.utils.WallpaperUtils;

import java.util.HashMap;

/**
 * The app's static helpers: the gem balance, credited gem packs, the ad-free state, the packs'
 * prices and the live wallpapers' thumbnail links; the rest hands on to WallpaperUtils.
 */
public class d_2 {

    public static int K(Context context) {
        return WallpaperUtils.getGems(context);
    }

    public static void U(Context context, int gems) {
        WallpaperUtils.prefs(context).edit().putInt("gems", K(context) + gems).apply();
    }

    public static boolean Y(Context context, String url) {
        return WallpaperUtils.isBought(context, url);
    }

    /**
     * Records that a gem pack's purchase has been credited; true only the first time.
     */
    public static boolean i(Context context, String productId) {
        if (WallpaperUtils.prefs(context).getBoolean("credited_" + productId, false)) {
            return false;
        }
        WallpaperUtils.prefs(context).edit().putBoolean("credited_" + productId, true).apply();
        return true;
    }

    public static boolean Z(Context context) {
        return WallpaperUtils.prefs(context).getBoolean("credited_infinity_gems", false);
    }

    public static HashMap<String, String> P(Context context) {
        HashMap<String, String> prices = new HashMap<>();
        for (String key : new String[]{"price_50_gems", "price_100_gems", "price_infinity_gems"}) {
            prices.put(key, WallpaperUtils.prefs(context).getString(key, ""));
        }
        return prices;
    }

    /**
     * The thumbnail of a live wallpaper's video: .../abc.mp4 gives .../abcm.jpg.
     */
    public static String h0(String url) {
        return url.substring(0, url.lastIndexOf('.')) + "m.jpg";
    }

    public static boolean e0(Context context) {
        return WallpaperUtils.shouldShowPrompt(context);
    }

    public static void v0(Activity activity) {
        WallpaperUtils.showPrompt(activity);
    }
}
