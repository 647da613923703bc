/*
 * Handles both outcomes for MainActivity: b logs "onAppOpenAdLoaded" and passes ad.b a k callback,
 * while a(adError) logs a failure. Both paths then call MainActivity.updateFragments and
 * activity.showContentIfReady in that order, so content is attempted whether or not the load
 * worked.
 */
package app.main;

import android.os.Handler;
import android.util.Log;

import app.main.wallpapers.WallpapersFragment;

import c.b.b.b.a.k;
import c.b.b.b.a.u.a_2;

import com.albelio.template1.R;
import com.albelio.template1.presentation.main.MainActivity;

public class MainAppOpenAdListener extends a_2.a_3 {

    public final MainActivity activity;

    public MainAppOpenAdListener(MainActivity _activity) {
        activity = _activity;
    }

    @Override
    public void b(a_2 ad) {
        Log.d("ptg", "onAppOpenAdLoaded: ");
        ad.b(activity, new k(){

            public void resetDemoScrollFlag() {
                String uiInitFragmentName = "android:switcher:" + R.id.view_pager + ":" + 0;
                // The tag matches the one FragmentPagerAdapter gives page 0 of the view pager; the
                // null check skips the call if no fragment is found.
                WallpapersFragment wallpapersFragment = (WallpapersFragment)activity.l().H(uiInitFragmentName);

                if (wallpapersFragment != null) {
                    wallpapersFragment.disableScrollToTop();
                }
            }

            @Override
            public void a() {
                // Waits 500 ms on a Handler for the current thread, then stops WallpapersFragment
                // from snapping back to the top.
                new Handler().postDelayed(this::resetDemoScrollFlag, 500);
            }

            @Override
            public void b() {

            }
        });
        MainActivity.updateFragments(activity);
        activity.showContentIfReady();
    }

    @Override
    public void a(c.b.b.b.a.m adError) {
        Log.d("ptg", "onAppOpenAdFailedToLoad: ");
        MainActivity.updateFragments(activity);
        activity.showContentIfReady();
    }
}
