/*
 * start waits for the main screen, then for every wallpaper image to hold Picasso's drawable, and
 * advances the clock past the fade. It prints the tab labels, each tab's item count by clicking
 * the tabs in turn, and the balance. It then draws the decor view into a bitmap and writes it as a
 * PNG; native graphics mode is what makes that drawing produce real pixels.
 */
package com.albelio.template1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.albelio.template1.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (mvn -q test -Dtest=AppStart): MainActivity as a user launches it, with the
 * catalog server stand-in; prints the main screen and saves target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity activity = MainActivityTest.start();
        // Matching the drawable's simple class name makes placeholders fail the check. allMatch
        // holds on an empty list, but start() has already waited for the pager.
        idleUntil(() -> views(activity.viewPager, R.id.wallpaper_iv).stream().allMatch(image ->
                ((android.widget.ImageView) image).getDrawable().getClass().getSimpleName().equals("PicassoDrawable")));
        // Picasso fades each image in over Robolectric's clock.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        System.out.println("Tabs: " + activity.wallpapersTab.getText() + " | " + activity.liveWallpapersTab.getText());
        System.out.println(activity.wallpapersTab.getText() + ": " + views(activity.viewPager, R.id.wallpaper_iv).size() + " items");
        activity.liveWallpapersTab.performClick();
        System.out.println(activity.liveWallpapersTab.getText() + ": " + views(activity.viewPager, R.id.live_wallpaper_iv).size() + " items");
        // Goes back to the first tab so the screenshot shows the wallpapers.
        activity.wallpapersTab.performClick();
        System.out.println("Gems: " + activity.gemsCountText.getText());

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }
}
