package app.network.response;

import com.albelio.template1.data.models.Wallpaper;

import java.util.List;

public class LiveWallpapersResponse {

    /**
     * The key "live_wallpapers" matches the argument key LiveWallpapersFragment reads.
     */
    @c.b.d.u.b_2("live_wallpapers")
    public List<Wallpaper> liveWallpapers;
}
