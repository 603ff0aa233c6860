/*
 * Wraps the Samsung IAP helper. setConf reads the test mode, and setActivity creates the helper in
 * that mode, so setConf must come first. buy starts a payment with the shared listener _opl, and
 * setActivity must run before it. On success _opl sends "buy" to Plugin, and on failure it logs
 * dumps of the result objects.
 */
package com.valnoto.payments.samsung;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.valnoto.others.IIAPHelper;
import com.valnoto.others.Plugin;
import com.samsung.android.sdk.iap.lib.helper.SamsungIapHelper;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import org.json.JSONObject;

public class SamsungIapWrapper extends IIAPHelper {

    public static final String TAG = "SamsungIapWrapper";
       
    public static String GROUP_ID = "";
    public SamsungIapHelper ssIapHelper = null;
    private int teststatus = 0;
    
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
    
    @Override
    public void setActivity(Activity activity) {
        int IAP_MODE = teststatus;
        // The mode is read at this moment, so a later setConf does not change an existing helper.
        ssIapHelper = SamsungIapHelper.getInstance(activity, IAP_MODE);
    }

    @Override
    public void setConf(JSONObject conf) {
        // A missing key or a JSON null leaves teststatus at 0. optInt also yields 0 for values
        // that are not numbers.
        if (!conf.isNull("teststatus")) {
            teststatus = conf.optInt("teststatus");
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void buy(String sku) {
        Log.d(TAG, "mode: " + teststatus + " buy: " + sku);
        ssIapHelper.startPayment(sku, true, _opl);
    }
    
    OnPaymentListener _opl = new OnPaymentListener() {
        @Override
        public void onPayment(ErrorVo _errorVo, PurchaseVo _purchaseVo) {
            // Success needs a non-null ErrorVo with error code zero. A null ErrorVo counts as a
            // failure.
            if ((_errorVo != null) && (_errorVo.getErrorCode() == 0)) {
                try {
                    JSONObject prms = new JSONObject();
                    prms.put("sku", _purchaseVo.getItemId());
                    Plugin.send("buy", prms);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Builds the log text from whichever objects are non-null, with a blank line
                // between them. If both are null, an empty string is logged.
                String paymentResult = "";
                if (_errorVo != null) {
                    paymentResult = _errorVo.dump() + "\n\n";
                }
                if (_purchaseVo != null) {
                    paymentResult = paymentResult + _purchaseVo.dump();
                }
                Log.e(SamsungIapWrapper.TAG, paymentResult);
            }
        }
    };
}
