// Stand-in for Amazon's in-app purchasing product data response.
package com.amazon.device.iap.model;

public final class ProductDataResponse {
}
