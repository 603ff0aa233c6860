// Stand-in for Amazon's in-app purchasing product types.
package com.amazon.device.iap.model;

public enum ProductType {
    CONSUMABLE
}
