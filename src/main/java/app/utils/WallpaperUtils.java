package app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import c.b.b.b.b.l.d_2;

import com.albelio.template1.R;
import com.albelio.template1.data.models.Wallpaper;

/**
 * The app's local store, one SharedPreferences file: gems, bought wallpapers and the rate prompt.
 */
public class WallpaperUtils {

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("wallpapers", Context.MODE_PRIVATE);
    }

    public static int getGems(Context context) {
        return prefs(context).getInt("gems", 0);
    }

    public static boolean isBought(Context context, String url) {
        return prefs(context).getBoolean("bought_" + url, false);
    }

    public static void buyWallpaper(Context context, Wallpaper wallpaper) {
        d_2.U(context, -wallpaper.getCost());
        prefs(context).edit().putBoolean("bought_" + wallpaper.getUrl(), true).apply();
    }

    /**
     * Takes the reversed url that WallpaperAdapter builds and returns it in reading order.
     */
    public static String formatLink(String reversedLink) {
        return new StringBuilder(reversedLink).reverse().toString();
    }

    public static boolean shouldShowPrompt(Context context) {
        return !prefs(context).getBoolean("prompt_shown", false);
    }

    public static void showPrompt(Activity activity) {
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
