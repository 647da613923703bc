/*
 * Feeds a RecyclerView with wallpaper tiles. onCreateViewHolder inflates item_wallpaper, and
 * onBindViewHolder passes the wallpaper at each position to WallpaperViewHolder.bindData. bindData
 * loads a thumbnail through Picasso from a link built by reversing the URL, and shows a new-ribbon
 * and a price or unlocked badge. The wallpapers list is held by reference and sent whole in the
 * click Intent, so the opened slideshow gets the same items the grid shows. A tap builds a
 * SlideShowActivity Intent and hands it to the listener instead of starting it here, so the
 * listener decides how to launch it.
 */
package app.slideshow.gallery;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.main.wallpapers.WallpapersFragment;
import app.utils.WallpaperUtils;

import com.squareup.picasso.Picasso;

import com.albelio.template1.R;
import com.albelio.template1.data.models.Wallpaper;
import com.albelio.template1.presentation.slideshow.SlideShowActivity;

import java.util.ArrayList;

public class WallpaperAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller by reference, so the grid only reflects a change to it after one of
     * the adapter's notify calls.
     */
    public ArrayList<Wallpaper> wallpapers;
    public WallpaperClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_wallpaper, viewGroup, false);
        return new WallpaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        WallpaperViewHolder holder = (WallpaperViewHolder) viewHolder;
        // Index i is always in range here because getItemCount reports the size of this same list.
        Wallpaper wallpaper = wallpapers.get(i);
        holder.bindData(wallpaper);
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    /**
     * The fragment is stored as the click listener, so it must implement WallpaperClickListener;
     * it receives the Intent of every tap.
     */
    public WallpaperAdapter(ArrayList<Wallpaper> wallpapers, WallpapersFragment listener) {
        this.wallpapers = wallpapers;
        this.listener = listener;
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder {

        /**
         * Taken once from the item view and reused by Picasso and the purchase check on every
         * rebind of this holder.
         */
        public Context context;

        public ImageView wallpaperImage;
        public ImageView ribbonNewImage;
        public LinearLayout gemsContainer;
        public LinearLayout unlockedContainer;
        public TextView gemsCountText;

        void bindData(Wallpaper wallpaper) {
            String url = wallpaper.getUrl();
            // Reverse the url, inserting "m" after the first dot met from the end
            StringBuilder reversedLinkBuilder = new StringBuilder();
            boolean appendM = true;
            // Walks the URL back to front. For example, "a.b.png" becomes "gnp.mb.a": the m
            // follows only the last dot of the original.
            for (int j = url.length() - 1; j >= 0; j--) {
                String letter = String.valueOf(url.charAt(j));
                reversedLinkBuilder.append(letter);
                if (TextUtils.equals(letter, ".") && appendM) {
                    reversedLinkBuilder.append("m");
                    appendM = false;
                }
            }
            String formattedLink = WallpaperUtils
                    .formatLink(reversedLinkBuilder.toString());
            Picasso.with(context)
                    .load(formattedLink)
                    .placeholder(R.drawable.placeholder_3x4_darkgray)
                    .into(wallpaperImage);

            // Each branch sets visibility both ways because a recycled holder still shows whatever
            // the previous item left.
            if (wallpaper.isNew()) {
                ribbonNewImage.setVisibility(View.VISIBLE);
            } else {
                ribbonNewImage.setVisibility(View.GONE);
            }
            // Free wallpapers (cost of zero or less) show neither container.
            if (wallpaper.getCost() > 0) {
                // A paid wallpaper shows its gem price until it is bought, then the unlocked badge
                // in its place.
                if (!WallpaperUtils.isBought(context, wallpaper.getUrl())) {
                    gemsContainer.setVisibility(View.VISIBLE);
                    unlockedContainer.setVisibility(View.GONE);
                    // Concatenating with an empty string passes text, because an int passed to
                    // setText is read as a resource id.
                    gemsCountText.setText("" + wallpaper.getCost());
                } else {
                    gemsContainer.setVisibility(View.GONE);
                    unlockedContainer.setVisibility(View.VISIBLE);
                }
            } else {
                gemsContainer.setVisibility(View.GONE);
                unlockedContainer.setVisibility(View.GONE);
            }
        }

        public WallpaperViewHolder(View view) {
            super(view);
            context = view.getContext();
            wallpaperImage = view.findViewById(R.id.wallpaper_iv);
            ribbonNewImage = view.findViewById(R.id.ribbon_new_iv);
            gemsContainer = view.findViewById(R.id.gems_container);
            unlockedContainer = view.findViewById(R.id.unlocked_container);
            gemsCountText = view.findViewById(R.id.count_gems_tv);
            wallpaperImage.setOnClickListener(view1 -> {
                Intent intent = new Intent(view.getContext(), SlideShowActivity.class);
                // The whole list travels in the Intent along with the value of e() and the type 1,
                // so the slideshow can page through every tile.
                intent.putParcelableArrayListExtra("url wallpaper", wallpapers);
                intent.putExtra("position wallpaper", e());
                intent.putExtra("wallpaper_type", 1);
                listener.onOpen(intent);
            });
        }
    }
}
