/*
 * Passes a completed purchase's product id and details on to the listener given at construction; a
 * billing error is only logged under TAG with its code, so the listener never hears of failures or
 * cancellations.
 */
package com.valnoto.payments.google;

import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class IabPurchaseFinishedImpl implements BillingProcessor.IBillingHandler {

    public static final String TAG = "IabPurchaseFinishedImpl";

    private OnPurchaseSuccessListener _listener;

    public IabPurchaseFinishedImpl(OnPurchaseSuccessListener listener) {
        _listener = listener;
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        _listener.onSuccess(productId, details);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.e(TAG, "onBillingError: " + errorCode, error);
    }
}
