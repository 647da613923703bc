/*
 * Receives the slideshow Intent that a tapped tile builds, and leaves the launching to the
 * implementer.
 */
package app.slideshow.gallery;

import android.content.Intent;

public interface WallpaperClickListener {
    void onOpen(Intent intent);
}
