// Stand-in for the store's billing client. It sells what `sold` lists and answers unpaid: only a
// test's own call adds to `owned` or sets `completesPurchases`.
package c.a.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class b_2 {
    public static final Map<String, String> sold = new LinkedHashMap<>();
    public static final Set<String> owned = new LinkedHashSet<>();
    public static boolean completesPurchases;

    private final g purchasesListener;

    b_2(g purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public static b_3 b(Context context) {
        return new b_3();
    }

    public void e(d_2 setupListener) {
        // Answers at once on the calling thread, whereas the library reports setup asynchronously.
        setupListener.a(0);
    }

    public void d(i params, j listener) {
        List<h> details = new ArrayList<>();
        for (String id : params.ids) {
            if (sold.containsKey(id)) {
                details.add(new h(id, sold.get(id)));
            }
        }
        listener.a(0, details);
    }

    public f_2.a_2 c(String type) {
        List<f_2> purchases = new ArrayList<>();
        for (String id : owned) {
            purchases.add(new f_2(id));
        }
        return new f_2.a_2(purchases);
    }

    public void a(Activity activity, e_2 params) {
        if (!completesPurchases) {
            purchasesListener.a(1, null);
            return;
        }
        owned.add(params.c.b());
        purchasesListener.a(0, Collections.singletonList(new f_2(params.c.b())));
    }

    public static class b_3 {
        public g b;

        /**
         * No check for a missing listener, whereas the library's builder throws
         * IllegalArgumentException.
         */
        public b_2 a() {
            return new b_2(b);
        }
    }
}
