// Stand-in for the app-open ad; nothing is drawn.
package c.b.b.b.a.u;

import android.app.Activity;
import android.content.Context;

import c.b.b.b.a.e_2;
import c.b.b.b.a.k;
import c.b.b.b.a.m;

public class a_2 {
    public static void a(Context context, String adUnitId, e_2 request, a_3 callback) {
        request.answer(() -> callback.b(new a_2()), () -> callback.a(new m()));
    }

    /**
     * Shown then dismissed at once, unlike the real app-open ad.
     */
    public void b(Activity activity, k callback) {
        callback.b();
        callback.a();
    }

    public abstract static class a_3 {
        public abstract void b(a_2 ad);

        public abstract void a(m error);
    }
}
