/*
 * Connects Google Play billing through a BillingProcessor. setConf stores the license key from
 * "lk", and setActivity builds and initializes the processor with that key, so setConf must come
 * first. buy launches a purchase only when billing and one-time purchases are supported. _consumer
 * consumes the product and only then sends "buy" to Plugin. Activity results are forwarded to the
 * processor, and onDestroy releases it.
 */
package com.valnoto.payments.google;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.valnoto.others.IIAPHelper;
import com.valnoto.others.Plugin;

import org.json.JSONObject;

public class GoogleIapWrapper3 extends IIAPHelper {

    public static final int REQUEST_CODE = 1011;
    
    public static final String TAG = "GoogleIapWrapper";
    
    private Activity _activity;
    public BillingProcessor bp;
    public String mLienceKey = "";

    IabPurchaseFinishedImpl _finisher = null;
    /**
     * Wrapped by IabPurchaseFinishedImpl, which receives the processor's callbacks. If
     * consumePurchase fails, nothing is sent to Plugin.
     */
    private OnPurchaseSuccessListener _consumer = new OnPurchaseSuccessListener() {
        @Override
        public void onSuccess(String productId, TransactionDetails details) {
            boolean ret = bp.consumePurchase(productId);
            if (!ret) {
                Log.i(TAG, "consumePurchase: fail");
            } else {
                Log.i(TAG, "consumePurchase: success");
                try {
                    JSONObject prms = new JSONObject();
                    prms.put("sku", productId);
                    Plugin.send("buy", prms);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data){
        // Returns whether the processor handled the result. bp stays null until setActivity runs.
        return this.bp.handleActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void setActivity(Activity activity) {
        _activity = activity;
        _finisher = new IabPurchaseFinishedImpl(_consumer);
        bp = BillingProcessor.newBillingProcessor(_activity, mLienceKey, _finisher);
        bp.initialize();
    }

    @Override
    public void onDestroy() {
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    @Override
    public void setConf(JSONObject conf) {
        try {
            // If "lk" is missing, the exception is printed and the previous key is kept. That key
            // is empty by default.
            mLienceKey = conf.getString("lk");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void buy(String sku) {
        boolean isAvailable = BillingProcessor.isIabServiceAvailable(_activity);
        // When either check fails, only a log line is written, with no purchase and no event.
        if (!isAvailable) {
          Log.i(TAG, "buy: isAvailable false, return");
        } else {
            boolean isOneTimePurchaseSupported = bp.isOneTimePurchaseSupported();
            if (!isOneTimePurchaseSupported) {
                Log.i(TAG, "buy: isOneTimePurchaseSupported false, return");
            } else {
                boolean ret = bp.purchase(_activity, sku);
                Log.i(TAG, "buy: call purchase:" + ret);
            }
        }
    }

}
