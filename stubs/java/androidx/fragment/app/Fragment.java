// Stand-in for androidx's Fragment: its arguments, its host activity, the view it makes and its end.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.b.k.h;

public class Fragment {
    public Bundle g_2;
    public h host;

    public void K(Bundle savedInstanceState) {
    }

    public View N(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onDestroy() {
    }

    public h j() {
        return host;
    }

    public Context m() {
        return host;
    }

    public String x(int resId) {
        // With no host this throws NullPointerException, whereas androidx throws
        // IllegalStateException for a detached fragment.
        return host.getString(resId);
    }
}
