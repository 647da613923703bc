/*
 * Callback subclass bound to a SlideShowActivity. c() builds a new e_2 request and passes it to
 * the activity's interstitialAd. D() calls f() on that object only when adShowRequested is set,
 * then clears the flag so each request yields a single call.
 */
package app.slideshow.ui;

import android.os.Bundle;

import c.b.b.b.a.c_2;
import c.b.b.b.a.e_2;

import com.albelio.template1.presentation.slideshow.SlideShowActivity;

public class InterstitialAdHelper extends c_2 {

    public final SlideShowActivity activity;

    @Override
    public void c() {
        e_2 request = new e_2.a_2().a();
        activity.interstitialAd.b(request);
    }

    @Override
    public void l() {
        Bundle params = new Bundle();
        params.putString("ad_type", "interstitial");
    }

    @Override
    public void D() {
        if (activity.adShowRequested) {
            activity.interstitialAd.f();
            activity.adShowRequested = false;
        }
    }

    public InterstitialAdHelper(SlideShowActivity activity) {
        this.activity = activity;
    }
}
