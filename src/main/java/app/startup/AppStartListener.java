/*
 * Forwards callback b of its k superclass to App.onAdCallback with the stored App, and leaves
 * callback a empty.
 */
package app.startup;

import c.b.b.b.a.k;

import com.albelio.template1.App;

public class AppStartListener extends k {

    public final App app;

    public AppStartListener(App _app) {
        app = _app;
    }

    @Override
    public void b() {
        App.onAdCallback(app);
    }

    @Override
    public void a() {
    }
}
