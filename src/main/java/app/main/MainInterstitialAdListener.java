/*
 * For a MainActivity, c passes activity.interstitialAd.b a new e_2.a_2().a() value, which its
 * comment says loads the next interstitial, and l builds a Bundle with ad_type "interstitial".
 */
package app.main;

import android.os.Bundle;

import c.b.b.b.a.c_2;
import c.b.b.b.a.e_2;

import com.albelio.template1.presentation.main.MainActivity;

public class MainInterstitialAdListener extends c_2 {

    public final MainActivity activity;

    public MainInterstitialAdListener(MainActivity _activity) {
        activity = _activity;
    }


    @Override
    public void c() {
        // Load the next interstitial.
        activity.interstitialAd.b(new e_2.a_2().a());
    }


    @Override
    public void l() {

        Bundle params = new Bundle();
        params.putString("ad_type", "interstitial");
    }


}
