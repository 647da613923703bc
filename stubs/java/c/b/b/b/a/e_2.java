// Stand-in for the ad network's request: an ad loads at once, answered on the main looper, unless a
// test sets noFill.
package c.b.b.b.a;

import android.os.Handler;
import android.os.Looper;

public class e_2 {
    public static boolean noFill;

    public void answer(Runnable loaded, Runnable failed) {
        new Handler(Looper.getMainLooper()).post(noFill ? failed : loaded);
    }

    public static class a_2 {
        public e_2 a() {
            return new e_2();
        }
    }
}
