/*
 * Buys through the iap plugin on each store, which the conf's platform selects. A buy reply
 * carrying the sku is expected only for a paid purchase; a failure shows only in that store's log
 * tag. The paid marks are static flags, and each one is used up by the purchase that follows it.
 */
package com.valnoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.PurchaseResponse;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.samsung.android.sdk.iap.lib.helper.SamsungIapHelper;
import com.valnoto.payments.amazon.PurchaseListener2;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Purchases on each store; the stand-ins answer unpaid unless the test marks one paid. */
public class PluginIAPTest extends GameHost {
    /**
     * The single reply that a successful purchase of gems produces.
     */
    static final List<String> BOUGHT = Arrays.asList("buy {\"sku\":\"gems\"}");

    @Test
    public void googleBuyRepliesOnlyWhenPaidAndConsumes() throws Exception {
        init("{platform:0, iap:{lk:'key'}}");
        call("iap", "buy", "{sku:'gems'}");
        assertTrue(replies.isEmpty());
        // The unpaid Google purchase reaches IabPurchaseFinishedImpl as error 1, which that class
        // only logs.
        assertEquals("onBillingError: 1", logs("IabPurchaseFinishedImpl").get(0));

        BillingProcessor.markNextPurchasePaid();
        call("iap", "buy", "{sku:'gems'}");
        assertEquals(BOUGHT, replies);
        // A paid Google purchase is consumed at once, as the wrapper's log records.
        assertTrue(logs("GoogleIapWrapper").contains("consumePurchase: success"));
    }

    @Test
    public void amazonBuyRepliesAndResumeFulfilsPendingReceipts() throws Exception {
        // A paid purchase whose response was lost leaves its receipt pending.
        PurchasingService.registerListener(null, new PurchaseListener2() {
            @Override
            public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
            }
        });
        // This purchase runs before init, so no plugin hears of it, and its receipt stays pending
        // in the stub service.
        PurchasingService.markNextPurchasePaid();
        PurchasingService.purchase("gems");

        // Platform 1 selects Amazon, while 0 selects Google and 2 selects Samsung.
        init("{platform:1, iap:{}}");
        PluginWrapper.onResume();
        call("iap", "buy", "{sku:'gems'}");
        assertTrue(replies.isEmpty());
        PurchasingService.markNextPurchasePaid();
        call("iap", "buy", "{sku:'gems'}");
        assertEquals(BOUGHT, replies);
        PluginWrapper.onResume();
        List<String> logs = logs("PurchaseListener2");
        // indexOf gives -1 for a missing line, so this check needs both lines present, with the
        // count of 1 logged before the count of 0.
        int pending = logs.indexOf("unfullfilled receipts:1");
        assertTrue(pending >= 0 && pending < logs.indexOf("unfullfilled receipts:0"));
    }

    @Test
    public void samsungBuyRepliesOnlyWithoutError() throws Exception {
        init("{platform:2, iap:{teststatus:1}}");
        call("iap", "buy", "{sku:'gems'}");
        assertTrue(replies.isEmpty());
        assertTrue(logs("SamsungIapWrapper").get(1).startsWith("ErrorCode: 1"));

        SamsungIapHelper.markNextPaymentPaid();
        call("iap", "buy", "{sku:'gems'}");
        assertEquals(BOUGHT, replies);
    }

    @Test
    public void pfSwitchesTheStoreForThisAndLaterBuys() throws Exception {
        init("{platform:0, iap:{}}");
        SamsungIapHelper.markNextPaymentPaid();
        // pf 2 switches to Samsung even though the conf says platform 0. A buy without a sku
        // replies nothing and leaves the paid mark unused, since the next buy is paid without a
        // new mark.
        call("iap", "buy", "{pf:2}");
        assertTrue(replies.isEmpty());
        call("iap", "buy", "{sku:'gems', pf:2}");
        assertEquals(BOUGHT, replies);
        SamsungIapHelper.markNextPaymentPaid();
        // There is no pf here, yet a second reply comes back, which proves that the switch to
        // Samsung stuck.
        call("iap", "buy", "{sku:'gems'}");
        assertEquals(2, replies.size());
    }
}
