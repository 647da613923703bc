/*
 * Shows the static wallpapers in a three-column grid below a demo image of the first live
 * wallpaper, inside a nested scroll view. K reads the list and the demo URL from the g_2 bundle
 * that WallpaperPagerAdapter.l fills, and N builds the view from them. While scrollToTopEnabled is
 * true, a scroll listener pulls the view back to the top; MainAppOpenAdListener clears the flag
 * through disableScrollToTop 500 ms after its k callback's a runs. Tapping the demo image switches
 * the pager to page 1.
 */
package app.main.wallpapers;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.slideshow.gallery.WallpaperAdapter;
import app.slideshow.gallery.WallpaperClickListener;
import app.utils.WallpaperUtils;

import com.squareup.picasso.Picasso;

import com.albelio.template1.R;
import com.albelio.template1.data.models.Wallpaper;
import com.albelio.template1.presentation.main.MainActivity;

import java.util.ArrayList;

public class WallpapersFragment extends Fragment implements WallpaperClickListener {


    public RecyclerView recyclerView;
    public WallpaperAdapter adapter;
    public ImageView liveWallsDemoImage;
    public NestedScrollView scrollView;

    public ArrayList<Wallpaper> wallpapers = new ArrayList<>();
    /**
     * This stays an empty string until K replaces it with the "url_demo_live_wall" argument.
     */
    public String demoUrl = "";
    /**
     * disableScrollToTop sets this to false, and nothing in this file sets it back to true.
     */
    public boolean scrollToTopEnabled = true;

    @Override
    public void K(Bundle savedInstanceState) {
        super.K(savedInstanceState);

        wallpapers = g_2.getParcelableArrayList("wallpapers1");
        demoUrl = g_2.getString("url_demo_live_wall");
    }

    @Override
    public View N(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_wallpapers1, container, false);

        liveWallsDemoImage = view.findViewById(R.id.live_walls_demo_iv);
        recyclerView = view.findViewById(R.id.recycler_view);
        scrollView = view.findViewById(R.id.nested_scroll_view);

        // This runs after liveWallsDemoImage is found, because loadDemoImage loads into that view.
        loadDemoImage();

        recyclerView.setLayoutManager(new GridLayoutManager(m(),3));
        adapter = new WallpaperAdapter(wallpapers, this);
        recyclerView.setAdapter(adapter);
        adapter.a.b();

        // This needs API 23 or later, because View scroll-change listeners start at M, and
        // WallpaperUtils.isAdFree(m()) must be false; every scroll then snaps back to the top until
        // disableScrollToTop runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&  !WallpaperUtils.isAdFree(m())) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollToTopEnabled) {
                        // A scroll from scrollY 0 to 300 calls scrollTo(0, 0), which fires this
                        // listener once more with scrollY 0. From 0 to 0 there is no change, so it
                        // stops there.
                        scrollView.scrollTo(0, 0);
                    }
                }
            });

        }

        // The method reference fits View.OnClickListener because openLiveWallpapersTab takes a
        // single View.
        liveWallsDemoImage.setOnClickListener(this::openLiveWallpapersTab);

        return view;
    }

    @Override
    public void onOpen(Intent mintent) {
        ((MainActivity)j()).startActivityForResult(mintent, 1);
    }

    /**
     * Page 1 is the LiveWallpapersFragment page, as built by WallpaperPagerAdapter.l.
     */
    public void openLiveWallpapersTab(View view) {
        ((MainActivity)j()).viewPager.setCurrentItem(1);
    }

    public final void loadDemoImage() {
        // Uses the same thumbnailLink transform and placeholder as the list items.
        String imageUrl = WallpaperUtils.thumbnailLink(demoUrl);
        Picasso.with(m()).load(imageUrl)
                .placeholder(R.drawable.placeholder_3x4_darkgray)
                .into(liveWallsDemoImage);
    }

    public void disableScrollToTop() {
        scrollToTopEnabled = false;
    }
}
