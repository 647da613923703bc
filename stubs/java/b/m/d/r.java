// Stand-in for androidx's FragmentManager: adds fragments into containers, finds them by tag and
// ends them with their activity.
package b.m.d;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import b.b.k.h;

import java.util.HashMap;
import java.util.Map;

public class r {
    private final h activity;
    private final Map<String, Fragment> added = new HashMap<>();

    public r(h activity) {
        this.activity = activity;
    }

    public Fragment H(String tag) {
        return added.get(tag);
    }

    public View a(ViewGroup container, Fragment fragment, String tag) {
        fragment.host = activity;
        fragment.K(null);
        View view = fragment.N(activity.getLayoutInflater(), container, null);
        container.addView(view);
        added.put(tag, fragment);
        return view;
    }

    public void destroy() {
        for (Fragment fragment : added.values()) {
            fragment.onDestroy();
            fragment.host = null;
        }
    }
}
