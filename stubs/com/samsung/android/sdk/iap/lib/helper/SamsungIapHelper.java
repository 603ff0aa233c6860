// Stand-in for Samsung's in-app purchase helper: no store here, so every payment answers an
// error unless a test calls markNextPaymentPaid(). The mode (production or test) changes nothing.
package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;

import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

public class SamsungIapHelper {
    private static final int IAP_PAYMENT_IS_CANCELED = 1;
    private static final SamsungIapHelper instance = new SamsungIapHelper();
    private static boolean nextPaid = false;

    /** For tests only: the next payment is paid. */
    public static void markNextPaymentPaid() {
        nextPaid = true;
    }

    public static SamsungIapHelper getInstance(Context context, int mode) {
        return instance;
    }

    public void startPayment(String itemId, boolean showSuccessDialog, OnPaymentListener listener) {
        if (!nextPaid) {
            listener.onPayment(new ErrorVo(IAP_PAYMENT_IS_CANCELED, "Payment is canceled."), null);
            return;
        }
        nextPaid = false;
        listener.onPayment(new ErrorVo(0, ""), new PurchaseVo(itemId));
    }
}
