/*
 * For a MainActivity, G builds a Bundle with ad_type set to "banner", and s(adError) does nothing.
 */
package app.main;

import android.os.Bundle;

import c.b.b.b.a.c_2;

import com.albelio.template1.presentation.main.MainActivity;

public class MainBannerAdListener extends c_2 {
    public final MainActivity activity;

    public MainBannerAdListener(MainActivity _activity) {
        activity = _activity;
    }

    @Override
    public void G() {
        Bundle params = new Bundle();
        params.putString("ad_type", "banner");
    }

    @Override
    public void s(c.b.b.b.a.m adError) {
    }
}
