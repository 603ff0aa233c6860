package com.valnoto.others;

import android.app.Activity;
import android.content.Intent;

import com.valnoto.PluginWrapper;

import org.json.JSONObject;

/**
 * Base of the plugins. PluginWrapper hands each one its conf, then the activity, and forwards the
 * lifecycle; replies go back to the game through send.
 */
public class Plugin {
	public String _key;
	protected Activity _activity;
	protected JSONObject _conf;
	public void setConf(JSONObject conf) {
		_conf = conf;
	}
	public void setActivity(Activity activity) {
		_activity = activity;
	}
	public void onStart() {
	}
	public void onResume() {
	}
	public void onPause() {
	}
	public void onDestroy() {
	}
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
	public static void send(String method, JSONObject prms) {
		PluginWrapper.send(method, prms.toString());
	}
}
