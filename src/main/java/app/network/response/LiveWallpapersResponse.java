/*
 * Gson maps the JSON array under "live_wallpapers" into this list, and leaves it null when the key
 * is missing.
 */
package app.network.response;

import com.albelio.template1.data.models.Wallpaper;

import java.util.List;

public class LiveWallpapersResponse {

    @com.google.gson.annotations.SerializedName("live_wallpapers")
    public List<Wallpaper> liveWallpapers;
}
