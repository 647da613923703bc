package app.main;

import android.text.TextUtils;
import android.util.Log;

import app.utils.WallpaperUtils;

import c.a.a.a.d_2;
import c.a.a.a.f_2;

import com.albelio.template1.presentation.main.MainActivity;

import java.util.List;

public class MainBillingListener implements d_2 {
    public final MainActivity activity;

    public MainBillingListener(MainActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void a(int responseCode) {
        // A non-zero code skips both the price query and the purchase crediting.
        if (responseCode == 0) {
            // The BillingClient is ready. You can query purchases here.
            Log.d("ptg", "onBillingSetupFinished: ");
            MainActivity.queryPrices(activity);
            //Проверяем покупки
            List<f_2> purchasesList = activity.billingClient.c("inapp").a;
            Log.d("ptg", "onBillingSetupFinished: purchasesList");
            for (int i = 0; i < purchasesList.size(); i++) {
                String sku = purchasesList.get(i).a();
                // Gems are credited only when markCredited(activity, sku) is true; an id outside the
                // three known ones adds nothing, but the count is still refreshed.
                if (WallpaperUtils.markCredited(activity, sku)) {
                    if (TextUtils.equals(sku, "50_gems")) {
                        WallpaperUtils.addGems(activity, 50);
                    } else if (TextUtils.equals(sku, "100_gems")) {
                        WallpaperUtils.addGems(activity, 100);
                    } else if (TextUtils.equals(sku, "infinity_gems")) {
                        // infinity_gems is stored as a fixed large count of 9999999, not as a
                        // separate flag.
                        WallpaperUtils.addGems(activity, 9999999);
                    }
                    activity.updateGemsCount(WallpaperUtils.getGems(activity));
                }
            }
        }
    }

    @Override
    public void b() {
        //Если связь с сервисом биллинга потеряна - получим сообщение
        Log.d("ptg", "onBillingServiceDisconnected: ");
    }
}
