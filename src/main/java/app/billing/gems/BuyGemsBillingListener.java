package app.billing.gems;

import android.util.Log;

import c.a.a.a.d_2;
import c.a.a.a.f_2;

import com.albelio.template1.presentation.buygems.BuyGemsActivity;

import java.util.ArrayList;
import java.util.List;

public class BuyGemsBillingListener implements d_2 {
    public final BuyGemsActivity activity;


    public BuyGemsBillingListener(BuyGemsActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void a(int responseCode) {
        // Only code 0 marks billing ready and runs the queries; any other code leaves the ready
        // flag as it was.
        if (responseCode == 0) {
            // The BillingClient is ready. You can query purchases here.
            BuyGemsActivity.setBillingReady(activity,true);
            //Запрашиваем цену по покупкам для отображения в кнопке, назначаем обработчик
            c.a.a.a.i.b_2 params = c.a.a.a.i.a();
            // These three product ids must match the ones MainBillingListener maps to gem amounts.
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add("50_gems");
            skuList.add("100_gems");
            skuList.add("infinity_gems");
            params.b = skuList;
            params.a = "inapp";
            activity.billingClient.d(params.a(), (skuResponseCode, skuDetailsList) -> activity.onSkuDetailsResponse(skuResponseCode, skuDetailsList));

            //Проверяем покупки
            List<f_2> purchasesList = activity.billingClient.c("inapp").a;
            // Each owned product id is appended to purchasedSkus; the list is not cleared first.
            for (int i = 0; i < purchasesList.size(); i++) {
                activity.purchasedSkus.add(purchasesList.get(i).a());
            }
        }
    }

    @Override
    public void b() {
        //Если связь с сервисом биллинга потеряна - получим сообщение
        Log.d("ptg", "onBillingServiceDisconnected: ");
    }
}
