/*
 * Receives Amazon purchasing callbacks for the listener registered by AmazonIapWrapper2. Receipts
 * from direct purchases and from purchase-update pages both go to handleReceipt, which fulfills
 * only consumable receipts that are not canceled. Only a successful direct purchase sends a "buy"
 * event to Plugin. Product-data and user-data responses are ignored, and every non-success status
 * is only logged.
 */
package com.valnoto.payments.amazon;

import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;
import com.valnoto.others.Plugin;

import org.json.JSONObject;

public class PurchaseListener2 implements PurchasingListener {

    private static final String TAG = "PurchaseListener2";

    @Override
    public void onProductDataResponse(final ProductDataResponse productDataResponse) {
    }

    /**
     * Reports a successful purchase to the plugin and fulfills consumable receipts.
     */
    @Override
    public void onPurchaseResponse(final PurchaseResponse purchaseResponse) {
        final String requestId = purchaseResponse.getRequestId().toString();
        final String userId = purchaseResponse.getUserData().getUserId();
        final PurchaseResponse.RequestStatus status = purchaseResponse.getRequestStatus();

        Log.d(TAG, "onPurchaseResponse: requestId (" + requestId + ") userId (" + userId
                + ") purchaseRequestStatus (" + status + ")");

        // Statuses other than SUCCESSFUL only log, so Plugin gets no event when a purchase fails
        // or is rejected.
        switch (status) {
            case SUCCESSFUL:
                // The "buy" event is sent before fulfillment. If building or sending the JSON
                // throws, the error is printed and the receipt is still fulfilled.
                final Receipt receipt = purchaseResponse.getReceipt();
                try {
                    JSONObject prms = new JSONObject();
                    prms.put("sku", receipt.getSku());
                    Plugin.send("buy", prms);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handleReceipt(receipt, purchaseResponse.getUserData());
                break;
            case ALREADY_PURCHASED:
                Log.d(TAG, "onPurchaseResponse: already purchased, should never get here for a consumable.");
                break;
            case INVALID_SKU:
                Log.d(TAG, "onPurchaseResponse: invalid SKU!  onProductDataResponse should have disabled buy button already.");
                break;
            case FAILED:
            case NOT_SUPPORTED:
                Log.d(TAG, "onPurchaseResponse: failed so remove purchase request from local storage");
                break;
        }

    }

    /**
     * Fulfills pending receipts and requests the next page while more are available.
     */
    @Override
    public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse purchaseUpdatesResponse) {
        Log.d(TAG, "onPurchaseUpdatesResponse: requestId (" + purchaseUpdatesResponse.getRequestId()
                + ") purchaseUpdatesResponseStatus (" + purchaseUpdatesResponse.getRequestStatus()
                + ") userId (" + purchaseUpdatesResponse.getUserData().getUserId() + ")");

        final PurchaseUpdatesResponse.RequestStatus status = purchaseUpdatesResponse.getRequestStatus();
        switch (status) {
            case SUCCESSFUL:
                {
                    Log.i(TAG, "unfullfilled receipts:" + purchaseUpdatesResponse.getReceipts().size());
                    // Receipts here go through the same fulfillment path but send no "buy" event,
                    // so Plugin learns of purchases only through onPurchaseResponse.
                    for (final Receipt receipt : purchaseUpdatesResponse.getReceipts()) {
                        handleReceipt(receipt, purchaseUpdatesResponse.getUserData());
                    }
                    if (purchaseUpdatesResponse.hasMore()) {
                        // The next page comes back to this same method, so the paging stops once
                        // hasMore returns false.
                        PurchasingService.getPurchaseUpdates(false);
                    }
                }
                break;
            case FAILED:
            case NOT_SUPPORTED:
                Log.d(TAG, "onProductDataResponse: failed, should retry request");
                break;
        }
    }

    @Override
    public void onUserDataResponse(final UserDataResponse userDataResponse) {
    }

    /**
     * Receipts of any product type other than CONSUMABLE fall to the default branch and are left
     * unfulfilled.
     */
    private void handleReceipt(final Receipt receipt, final UserData userData) {
        switch (receipt.getProductType()) {
            case CONSUMABLE:
                handleConsumablePurchase(receipt, userData);
                break;
            default:
                break;
        }
    }

    private void handleConsumablePurchase(final Receipt receipt, final UserData userData) {
        try {
            // A canceled consumable is only logged and never fulfilled.
            if (receipt.isCanceled()) {
                Log.i(TAG, "have no idea how to revoke this recepit");
            } else {
                // The catch keeps one failing receipt from stopping the loop in
                // onPurchaseUpdatesResponse from handling the rest.
                PurchasingService.notifyFulfillment(receipt.getReceiptId(), FulfillmentResult.FULFILLED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
