/*
 * Routes in-app purchase calls to one store-specific helper chosen by a platform code, and
 * forwards activity lifecycle events to it. setActivity picks the helper from PluginWrapper's
 * platform code and hands it the config and activity, so it has to run before any lifecycle call
 * or buy. buy can switch to another helper when its parameters carry "pf".
 */
package com.valnoto.others;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.valnoto.PluginWrapper;
import com.valnoto.payments.amazon.AmazonIapWrapper2;
import com.valnoto.payments.google.GoogleIapWrapper3;
import com.valnoto.payments.samsung.SamsungIapWrapper;

import org.json.JSONObject;

public class PluginIAP extends Plugin {
	public static final String TAG = "PluginIAP"; 
	private static PluginIAP _iap = null;
	/**
	 * Replaced on every initClientByPlatform call, and each new helper receives _conf and
	 * _activity again.
	 */
	IIAPHelper _client = null;
	Activity _activity = null;
	
	@Override
	public void onResume() {
		super.onResume();
		_client.onResume();
	}
	private PluginIAP() {
		_iap = this;
		_key = "iap";
	}
	/**
	 * Codes 0, 1 and 2 each build a fresh helper, so a buy with "pf" set swaps the helper for all
	 * later calls too.
	 */
	private void initClientByPlatform(int pf) {
		if(pf == 0) {
			_client = new GoogleIapWrapper3();
			//if call on "buy" invoke "setConf", important
			_client.setConf(_conf);
		} else if(pf == 1) {
			_client = new AmazonIapWrapper2(); 
			//if call on "buy" invoke "setConf", important
			_client.setConf(_conf);
		} else if(pf == 2) {
			_client = new SamsungIapWrapper();
			//if call on "buy" invoke "setConf", important
			_client.setConf(_conf);
		}
		_client.setActivity(_activity);
	}
	@Override
	public void setActivity(Activity activity) {
		_activity = activity;
		int pf = PluginWrapper.getPlatform();
		initClientByPlatform(pf);
	}
	@Override
	public void onDestroy() {
		_client.onDestroy();
	}
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return _client.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onStart() {
		_client.onStart();
	}
	/**
	 * 
	 * @param prms holds "sku" and optionally "pf"
	 */
	public void buy(JSONObject prms) {
		try {
			Log.d(TAG, "buy: "+prms.toString());
			String sku = prms.getString("sku");
			Log.i(TAG,"begin to buy:"+sku);
			//if present the platform, switch IAP
			if(! prms.isNull("pf")) {
				initClientByPlatform(prms.optInt("pf"));
				_client.buy(sku);
			} else {
				_client.buy(sku);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	public static PluginIAP getInstance() {
		if (_iap == null) {
			_iap = new PluginIAP();
		}
		return _iap;
	}
}
