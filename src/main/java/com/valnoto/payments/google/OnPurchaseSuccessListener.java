/*
 * Callback that receives a purchased product id and its transaction details.
 */
package com.valnoto.payments.google;

import com.anjlab.android.iab.v3.TransactionDetails;

public interface OnPurchaseSuccessListener {
    void onSuccess(String productId, TransactionDetails details);
}
