// Stand-in for Samsung's in-app purchase record.
package com.samsung.android.sdk.iap.lib.vo;

public class PurchaseVo {
    private final String itemId;

    /**
     * Samsung's class parses JSON text here; this stub stores the item id as given.
     */
    public PurchaseVo(String itemId) {
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }

    public String dump() {
        return "ItemId: " + itemId;
    }
}
