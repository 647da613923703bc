// Stand-in for appcompat's AppCompatActivity: an Activity with one fragment manager.
package b.b.k;

import android.app.Activity;

import b.m.d.r;

/**
 * Skips appcompat's check for an AppCompat theme.
 */
public class h extends Activity {
    private final r fragments = new r(this);

    public r l() {
        return fragments;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.destroy();
    }
}
