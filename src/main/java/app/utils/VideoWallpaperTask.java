/*
 * Fetches one video off the UI thread and hands the outcome back to the fragment that started it.
 * doInBackground copies the stream of the first url into LiveWallpaperService.videoFile, the path
 * the wallpaper engine reads. onPostExecute then runs on the UI thread, ends the fragment's
 * loading state and either launches the live wallpaper or shows the download error.
 */
package app.utils;

import android.content.Context;
import android.os.AsyncTask;

import app.slideshow.ui.FullscreenImageFragment;

import com.albelio.template1.R;
import com.albelio.template1.utils.livewallpapers.LiveWallpaperService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Downloads a live wallpaper's video to where LiveWallpaperService plays it, then opens the
 * system's live wallpaper chooser.
 */
public class VideoWallpaperTask extends AsyncTask<String, Void, Boolean> {

    public final Context context;
    public final FullscreenImageFragment fragment;

    public VideoWallpaperTask(Context context, FullscreenImageFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream()) {
            // REPLACE_EXISTING overwrites the video of any earlier download, since the engine
            // always plays this one fixed file.
            Files.copy(in, LiveWallpaperService.videoFile(context).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean downloaded) {
        // Cleared on both outcomes, so the action never stays in its loading state.
        fragment.setActionLoading(false);
        if (downloaded) {
            fragment.launchLiveWallpaper();
        } else {
            WallpaperUtils.showMessage(fragment.j(), context.getString(R.string.download_error));
        }
    }
}
