/*
 * Counts started activities to tell a return from the background apart from a move between
 * screens. onActivityStarted shows the held ad only when the count leaves zero after
 * onActivityStopped has once brought it there, so a cold start shows none. onAdCallback then drops
 * that ad and loads the next.
 */
package com.albelio.template1;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.startup.AppStartListener;
import app.utils.WallpaperUtils;

import c.b.b.b.a.e_2;
import c.b.b.b.a.m;
import c.b.b.b.a.u.a_2;

/**
 * Keeps one app-open ad loaded and shows it when the app comes back from the background.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {

    public a_2 appOpenAd;
    public int startedActivities;
    public boolean wasInBackground;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        loadAppOpenAd();
    }

    public void loadAppOpenAd() {
        if (WallpaperUtils.isAdFree(this)) {
            return;
        }
        a_2.a(this, getString(R.string.app_open_id), new e_2.a_2().a(), new a_2.a_3() {
            @Override
            public void b(a_2 ad) {
                appOpenAd = ad;
            }

            @Override
            public void a(m error) {
            }
        });
    }

    /**
     * The shown ad is dropped and the next one loaded.
     */
    public static void onAdCallback(App app) {
        app.appOpenAd = null;
        app.loadAppOpenAd();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old count, so only the first activity to start after all
        // were stopped qualifies. Ad-free is checked again because a pack may have been credited
        // since the ad loaded.
        if (startedActivities++ == 0 && wasInBackground && appOpenAd != null && !WallpaperUtils.isAdFree(this)) {
            appOpenAd.b(activity, new AppStartListener(this));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Moving between activities starts the next before stopping the last, so the count only
        // reaches zero when the app leaves the foreground.
        if (--startedActivities == 0) {
            wasInBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
