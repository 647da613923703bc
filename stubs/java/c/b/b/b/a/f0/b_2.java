// Stand-in for the rewarded ad; nothing is drawn, and watching it earns one reward.
package c.b.b.b.a.f0;

import android.app.Activity;
import android.content.Context;

import c.b.b.b.a.e_2;
import c.b.b.b.a.m;

public class b_2 {
    private boolean loaded;

    public b_2(Context context, String adUnitId) {
    }

    public void b(e_2 request, d_2 callback) {
        request.answer(() -> {
            loaded = true;
            callback.b();
        }, () -> callback.a(new m()));
    }

    public boolean a() {
        return loaded;
    }

    public void c(Activity activity, c_2 callback) {
        callback.c();
        callback.d(new a_2());
        callback.a();
        loaded = false;
    }
}
