// Stand-in for Amazon's in-app purchasing service: no store here, so every purchase fails
// unless a test calls markNextPurchasePaid(). A paid purchase leaves a consumable receipt
// pending until notifyFulfillment; getPurchaseUpdates answers the pending ones.
package com.amazon.device.iap;

import android.content.Context;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class PurchasingService {
    public static final boolean IS_SANDBOX_MODE = false;
    private static final UserData USER = new UserData("local");
    private static final List<Receipt> pending = new ArrayList<Receipt>();
    private static PurchasingListener listener;
    private static boolean nextPaid = false;

    /** For tests only: the next purchase is paid. */
    public static void markNextPurchasePaid() {
        nextPaid = true;
    }

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    public static RequestId getUserData() {
        RequestId id = new RequestId();
        listener.onUserDataResponse(new UserDataResponse());
        return id;
    }

    /**
     * reset is ignored here: every call answers with all the still-pending receipts, whereas
     * Amazon's service starts from the beginning only when reset is true.
     */
    public static RequestId getPurchaseUpdates(boolean reset) {
        RequestId id = new RequestId();
        listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(id,
                PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, USER, new ArrayList<Receipt>(pending)));
        return id;
    }

    /**
     * The listener hears the response before this returns, unlike Amazon's service, which answers
     * asynchronously.
     */
    public static RequestId purchase(String sku) {
        RequestId id = new RequestId();
        if (!nextPaid) {
            listener.onPurchaseResponse(new PurchaseResponse(id, PurchaseResponse.RequestStatus.FAILED, USER, null));
            return id;
        }
        nextPaid = false;
        Receipt receipt = new Receipt(UUID.randomUUID().toString(), sku, ProductType.CONSUMABLE);
        pending.add(receipt);
        listener.onPurchaseResponse(new PurchaseResponse(id, PurchaseResponse.RequestStatus.SUCCESSFUL, USER, receipt));
        return id;
    }

    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
        for (Receipt receipt : pending) {
            if (receipt.getReceiptId().equals(receiptId)) {
                pending.remove(receipt);
                return;
            }
        }
    }
}
