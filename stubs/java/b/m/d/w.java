// Stand-in for androidx's FragmentPagerAdapter: page count c(), titles d(), the page factory l().
package b.m.d;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class w {
    private final r fragments;

    public w(r fm) {
        fragments = fm;
    }

    public abstract int c();

    public CharSequence d(int position) {
        return null;
    }

    public abstract Fragment l(int position);

    public View a(ViewGroup pager, int position) {
        // Always makes a new fragment, whereas androidx reuses one found under this tag.
        return fragments.a(pager, l(position), "android:switcher:" + pager.getId() + ":" + position);
    }
}
