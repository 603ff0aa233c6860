// Stand-in for Amazon's in-app purchasing fulfillment results.
package com.amazon.device.iap.model;

public enum FulfillmentResult {
    FULFILLED
}
