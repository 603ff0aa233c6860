/*
 * Routes in-app purchases through Amazon's PurchasingService. setActivity registers a
 * PurchaseListener2 that receives every response, so it must run before buy or onResume. Results
 * of the requests made here arrive only in that listener.
 */
package com.valnoto.payments.amazon;

import android.app.Activity;
import android.util.Log;

import com.amazon.device.iap.PurchasingService;
import com.valnoto.others.IIAPHelper;

public class AmazonIapWrapper2 extends IIAPHelper {

    private static final String TAG = "AmazonIapWrapper2";
    Activity _activity;

    @Override
    public void onResume() {
        super.onResume();
        PurchasingService.getUserData();
        // Runs on each resume, so receipts left unfulfilled earlier are fetched again and
        // fulfilled by the listener.
        PurchasingService.getPurchaseUpdates(false);
    }
    
    @Override
    public void buy(String sku) {
        PurchasingService.purchase(sku);
    }
    
    @Override
    public void setActivity(Activity activity) {
        _activity = activity;
        PurchasingService.registerListener(_activity, new PurchaseListener2());
        Log.d(TAG, "IS_SANDBOX_MODE:" + PurchasingService.IS_SANDBOX_MODE);
    }
}
