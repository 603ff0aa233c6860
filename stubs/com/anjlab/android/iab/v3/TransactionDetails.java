// Stand-in for the Google Play billing library's record of a purchase.
package com.anjlab.android.iab.v3;

public class TransactionDetails {
}
