/*
 * Shows the live wallpapers from its arguments as a vertical RecyclerView list and sends open
 * requests to MainActivity. K reads the list from the g_2 bundle into liveWallpapers, and N passes
 * that same list object to LiveWallpapersAdapter with this fragment as the click listener. onOpen
 * starts the adapter's intent for a result with request code 1, the same code WallpapersFragment
 * uses.
 */
package app.main.livewallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.livewallpapers.grid.LiveWallpapersAdapter;
import app.slideshow.gallery.WallpaperClickListener;

import com.albelio.template1.R;
import com.albelio.template1.data.models.Wallpaper;
import com.albelio.template1.presentation.main.MainActivity;

import java.util.ArrayList;

public class LiveWallpapersFragment extends Fragment implements WallpaperClickListener {


    public ArrayList<Wallpaper> liveWallpapers = new ArrayList<>();

    public RecyclerView recyclerView;
    public LiveWallpapersAdapter adapter;

    @Override
    public void K(Bundle savedInstanceState) {
        super.K(savedInstanceState);

        // This replaces the empty list from the field initializer; the key must match the one
        // WallpaperPagerAdapter.l writes for page 1.
        liveWallpapers = g_2.getParcelableArrayList("live_wallpapers");

    }
    @Override
    public View N(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_live_wallpapers, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);

        // vertical orientation, not reversed
        recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayout.VERTICAL, false));
        adapter = new LiveWallpapersAdapter(liveWallpapers, this);
        recyclerView.setAdapter(adapter);
        adapter.a.b();

        return view;
    }

    /**
     * The cast throws ClassCastException unless j() returns a MainActivity.
     */
    @Override
    public void onOpen(Intent mintent) {
        ((MainActivity)j()).startActivityForResult(mintent, 1);
    }
}
