/*
 * Subclasses must supply setActivity and buy; setConf, onStart, onResume and onDestroy default to
 * doing nothing, and onActivityResult returns false, leaving the result unhandled.
 */
package com.valnoto.others;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * One store's purchases, driven by PluginIAP.
 */
public abstract class IIAPHelper {
	public void setConf(JSONObject conf) {
	}
	public abstract void setActivity(Activity activity);
	public abstract void buy(String sku);
	public void onStart() {
	}
	public void onResume() {
	}
	public void onDestroy() {
	}
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
