// Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which SDK 35's android-all
// lacks; this empty stand-in lets the shadow load, so WallpaperManager works in the tests.
package android.app.wallpaper;

/**
 * Has no members; only its presence under this package and name matters.
 */
public final class WallpaperDescription {
}
