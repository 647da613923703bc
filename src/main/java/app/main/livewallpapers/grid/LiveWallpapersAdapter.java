/*
 * Binds each Wallpaper in the list to a row with its thumbnail, an optional "new" ribbon, and
 * either a gems price badge or an unlocked badge. A tap on the image becomes a SlideShowActivity
 * intent. The view holder finds its views once and installs the click handler, c fills those views
 * for a position, and a reports the list size. The list is kept by reference, so it is the same
 * object the fragment holds. Taps go to the WallpaperClickListener, and the fragment starts the
 * activity.
 */
package app.main.livewallpapers.grid;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.livewallpapers.LiveWallpapersFragment;
import app.slideshow.gallery.WallpaperClickListener;
import app.utils.WallpaperUtils;

import com.squareup.picasso.Picasso;

import com.albelio.template1.R;
import com.albelio.template1.data.models.Wallpaper;
import com.albelio.template1.presentation.slideshow.SlideShowActivity;

import java.util.ArrayList;

public class LiveWallpapersAdapter extends RecyclerView.e_2 {

    public ArrayList<Wallpaper> wallpapers;
    public WallpaperClickListener listener;

    /**
     * The parameter is typed as LiveWallpapersFragment while the field is the
     * WallpaperClickListener interface, so only that fragment can construct this adapter.
     */
    public LiveWallpapersAdapter(ArrayList<Wallpaper> _wallpapers, LiveWallpapersFragment listener) {
        this.wallpapers = _wallpapers;
        this.listener = listener;
    }

    public class LiveWallpaperViewHolder extends RecyclerView.a0 {
        public ImageView imageView;
        public ImageView newRibbonView;
        public LinearLayout gemsContainer;
        public LinearLayout unlockedContainer;

        public TextView gemsCountText;

        public Context context;

        public LiveWallpaperViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            imageView = view.findViewById(R.id.live_wallpaper_iv);
            newRibbonView = view.findViewById(R.id.ribbon_new_iv);
            gemsContainer = view.findViewById(R.id.gems_container);
            unlockedContainer = view.findViewById(R.id.unlocked_container);
            gemsCountText = view.findViewById(R.id.count_gems_tv);
            // The intent carries the whole list under "url wallpaper", e() under "position
            // wallpaper" and wallpaper_type 2, and the holder hands it to the listener instead of
            // starting it itself.
            imageView.setOnClickListener(view1 -> {
                Intent mintent = new Intent(view.getContext(), SlideShowActivity.class);
                mintent.putParcelableArrayListExtra("url wallpaper", wallpapers);
                mintent.putExtra("position wallpaper", e());
                mintent.putExtra("wallpaper_type", 2);
                listener.onOpen(mintent);
            });
        }
    }

    @Override
    public RecyclerView.a0 d(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_wallpaper, parent, false);

        return new LiveWallpaperViewHolder(view);
    }

    @Override
    public void c(RecyclerView.a0 holder, final int position) {
        LiveWallpaperViewHolder h = (LiveWallpaperViewHolder) holder;
        Wallpaper wallpaper = wallpapers.get(position);

        // The image uses the thumbnail link of the URL, but the unlock check below uses the raw URL
        // as its key.
        String imageUrl = WallpaperUtils.thumbnailLink(wallpaper.getUrl());
        Picasso.with(h.context).load(imageUrl)
                .placeholder(R.drawable.placeholder_3x4_darkgray)
                .into(h.imageView);

        // Both branches set visibility because holders are reused; without the else, a recycled
        // row that showed a new wallpaper would keep its ribbon.
        if (wallpaper.isNew()) {
            h.newRibbonView.setVisibility(View.VISIBLE);
        } else {
            h.newRibbonView.setVisibility(View.GONE);
        }
        // A cost of 0 or less counts as free, and neither the gems badge nor the unlocked badge is
        // shown.
        if (wallpaper.getCost() > 0) {
            // For example, a wallpaper with cost 30 that is not bought shows the gems badge
            // reading "30" and hides the unlocked badge; once it is bought, the reverse is shown.
            if (!WallpaperUtils.isBought(h.context, wallpaper.getUrl())) {
                h.gemsContainer.setVisibility(View.VISIBLE);
                h.unlockedContainer.setVisibility(View.GONE);
                // The cost is turned into a String first, because TextView.setText with an int
                // treats it as a string resource id.
                h.gemsCountText.setText("" + wallpaper.getCost());
            } else {
                h.gemsContainer.setVisibility(View.GONE);
                h.unlockedContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // Both badges are hidden here too, so a recycled row cannot keep a badge from a paid
            // wallpaper.
            h.gemsContainer.setVisibility(View.GONE);
            h.unlockedContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int a() {
        // This reads the current size of the shared list, so rows follow whatever that list holds
        // when the view is laid out.
        return wallpapers.size();
    }
}
