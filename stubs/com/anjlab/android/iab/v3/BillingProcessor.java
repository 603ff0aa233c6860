// Stand-in for the Google Play billing library: no store here, so every purchase is unpaid
// unless a test calls markNextPurchasePaid().
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class BillingProcessor {
    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);
        void onBillingError(int errorCode, Throwable error);
    }

    private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    private static boolean nextPaid = false;
    private final IBillingHandler handler;
    private final Set<String> owned = new HashSet<String>();
    private boolean initialized = false;

    private BillingProcessor(IBillingHandler handler) {
        this.handler = handler;
    }

    /** For tests only: the next purchase is paid. */
    public static void markNextPurchasePaid() {
        nextPaid = true;
    }

    public static BillingProcessor newBillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        return new BillingProcessor(handler);
    }

    /**
     * This is fixed at true here, while the library checks the device.
     */
    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    public void initialize() {
        initialized = true;
    }

    public void release() {
        initialized = false;
    }

    public boolean isOneTimePurchaseSupported() {
        return initialized;
    }

    /**
     * The handler is answered before this returns, with no purchase screen. The library instead
     * launches the Play purchase flow and reports the result later, through handleActivityResult.
     */
    public boolean purchase(Activity activity, String productId) {
        if (!nextPaid) {
            handler.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
            return false;
        }
        nextPaid = false;
        owned.add(productId);
        handler.onProductPurchased(productId, new TransactionDetails());
        return true;
    }

    public boolean consumePurchase(String productId) {
        return owned.remove(productId);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
