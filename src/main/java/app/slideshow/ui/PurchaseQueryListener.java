/*
 * When the result code is 0, asks SlideShowActivity to query in-app products. It then adds a() of
 * each entry in billingClient.c("inapp").a to the activity's boughtProducts. Any other code, and
 * b(), change nothing.
 */
package app.slideshow.ui;

import c.a.a.a.d_2;
import c.a.a.a.f_2;

import com.albelio.template1.presentation.slideshow.SlideShowActivity;

import java.util.List;

public class PurchaseQueryListener implements d_2 {

    public final SlideShowActivity activity;

    @Override
    public void a(int resultCode) {
        if (resultCode == 0) {
            SlideShowActivity.queryInAppProducts(activity);
            List<f_2> purchases = activity.billingClient.c("inapp").a;
            for (int i = 0; i < purchases.size(); i++)
                activity.boughtProducts.add(purchases.get(i).a());
        }
    }

    @Override
    public void b() {

    }

    public PurchaseQueryListener(SlideShowActivity activity) {
        this.activity = activity;
    }
}
