// Stand-in for Amazon's in-app purchasing user data response.
package com.amazon.device.iap.model;

public final class UserDataResponse {
}
