/*
 * videoFile names the one file that downloads write and every engine reads. Each engine opens its
 * own MediaPlayer when its surface is created and plays the file looped and muted. It pauses while
 * hidden, resumes when visible, and releases the player when the surface goes away, after which
 * the player cannot be used.
 */
package com.albelio.template1.utils.livewallpapers;

import android.content.Context;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

/**
 * Plays the video that VideoWallpaperTask downloaded on the wallpaper's surface, looping and muted.
 */
public class LiveWallpaperService extends WallpaperService {

    public static File videoFile(Context context) {
        // A fixed name in the app's private files directory, so each new download replaces the
        // video that plays.
        return new File(context.getFilesDir(), "live_wallpaper.mp4");
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    public class VideoEngine extends Engine {

        public MediaPlayer player;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            player = new MediaPlayer();
            player.setSurface(holder.getSurface());
            try {
                player.setDataSource(videoFile(LiveWallpaperService.this).getPath());
                player.setLooping(true);
                player.setVolume(0, 0);
                player.prepare();
                player.start();
            } catch (IOException e) {
                Log.d("ptg", "live wallpaper video not readable: " + e);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                player.start();
            } else {
                player.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            player.release();
        }
    }
}
