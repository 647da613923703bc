/*
 * Marker type that declares no methods; FullscreenImageFragment implements it.
 */
package app.slideshow.ui;

public interface SlideShowItem {
}
