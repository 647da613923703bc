// Stand-in for the interstitial ad; nothing is drawn.
package c.b.b.b.a;

import android.content.Context;

public class l {
    private c_2 listener = new c_2();
    private boolean loaded;

    public l(Context context) {
    }

    public void d(String adUnitId) {
    }

    public void c(c_2 listener) {
        this.listener = listener;
    }

    public void b(e_2 request) {
        request.answer(() -> {
            loaded = true;
            listener.D();
        }, () -> listener.s(new m()));
    }

    public boolean a() {
        return loaded;
    }

    /**
     * Opens and closes at once, unlike the real interstitial.
     */
    public void f() {
        loaded = false;
        listener.l();
        listener.c();
    }
}
