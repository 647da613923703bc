/*
 * Supplies the two pages of the main view pager. c fixes the count at 2, d gives each page a title
 * string, and l builds a new fragment whose data goes into its g_2 bundle. Every fragment built
 * gets the same two lists that were passed to the constructor.
 */
package app.main.pager;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import b.m.d.r;
import b.m.d.w;

import app.main.livewallpapers.LiveWallpapersFragment;
import app.main.wallpapers.WallpapersFragment;

import com.albelio.template1.R;
import com.albelio.template1.data.models.Wallpaper;

import java.util.ArrayList;

public class WallpaperPagerAdapter extends w {

    public ArrayList<Wallpaper> wallpapers;
    public ArrayList<Wallpaper> liveWallpapers;
    public Context context;

    public WallpaperPagerAdapter(r fm, ArrayList<Wallpaper> _wallpapers, ArrayList<Wallpaper> _liveWallpapers, Context _context) {
        super(fm);

        context = _context;
        wallpapers = _wallpapers;
        liveWallpapers = _liveWallpapers;
    }

    @Override
    public int c() {
        return 2;
    }

    @Override
    public CharSequence d(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.wallpapers);
            case 1:
                return context.getString(R.string.live_wallpapers);
        }
        // Any position other than 0 or 1 gets a null title.
        return null;
    }

    /**
     * Page 0 is the wallpapers grid, with the first live wallpaper as its demo; page 1 the live
     * wallpapers list.
     */
    @Override
    public Fragment l(int position) {
        // Any position other than 0 gets a LiveWallpapersFragment, so only the count of 2 from c
        // keeps positions at 0 and 1.
        Fragment fragment = position == 0 ? new WallpapersFragment() : new LiveWallpapersFragment();
        fragment.g_2 = new Bundle();
        if (position == 0) {
            fragment.g_2.putParcelableArrayList("wallpapers1", wallpapers);
            // liveWallpapers.get(0) needs at least one live wallpaper; an empty list throws
            // IndexOutOfBoundsException here.
            fragment.g_2.putString("url_demo_live_wall", liveWallpapers.get(0).getUrl());
        } else {
            fragment.g_2.putParcelableArrayList("live_wallpapers", liveWallpapers);
        }
        return fragment;
    }
}
