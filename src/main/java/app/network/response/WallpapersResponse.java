/*
 * Gson maps the JSON array under "wallpapers1" into this list, and leaves it null when the key is
 * missing.
 */
package app.network.response;

import com.albelio.template1.data.models.Wallpaper;

import java.util.List;

public class WallpapersResponse {

    @com.google.gson.annotations.SerializedName("wallpapers1")
    public List<Wallpaper> wallpapers;
}
