// Stand-in for the banner ad view; nothing is drawn.
package c.b.b.b.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class i extends View {
    private c_2 listener = new c_2();

    public i(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void c(c_2 listener) {
        this.listener = listener;
    }

    public void b(e_2 request) {
        // Fetches nothing, unlike the real banner view.
        request.answer(listener::D, () -> listener.s(new m()));
    }
}
