package com.valnoto;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.valnoto.others.Plugin;
import com.valnoto.others.PluginIAP;
import com.valnoto.others.PluginMisc;
import com.valnoto.others.PluginUmeng;
import com.valnoto.others.PluginUnityAds;
import com.valnoto.others.PluginVungle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the plugins: the game hands over its activity and conf, forwards the lifecycle,
 * calls plugin methods by key and name with JSON text, and gets each reply through its Listener.
 */
public class PluginWrapper {
	public static final String TAG = "PluginWrapper";
	public interface Listener {
		void onMessage(String method, String prms);
	}
	private static int _platform = 0;
	private static Listener _listener = null;
	private static final List<Plugin> _plugins = new ArrayList<Plugin>();

	/**
	 * 0 Google, 1 Amazon, 2 Samsung.
	 */
	public static int getPlatform() {
		return _platform;
	}
	public static void setListener(Listener listener) {
		_listener = listener;
	}
	public static void send(String method, String prms) {
		_listener.onMessage(method, prms);
	}
	/**
	 * Sets the platform first, then each plugin whose key has an object in conf: setConf, then
	 * setActivity. Runs on the UI thread, where PluginMisc's Handler binds.
	 */
	public static void init(final Activity activity, final JSONObject conf) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				_plugins.clear();
				_platform = conf.optInt("platform");
				Plugin[] all = { PluginMisc.getInstance(), PluginIAP.getInstance(), PluginUmeng.getInstance(),
						PluginUnityAds.getInstance(), PluginVungle.getInstance() };
				for (Plugin p : all) {
					JSONObject c = conf.optJSONObject(p._key);
					if (c != null) {
						p.setConf(c);
						p.setActivity(activity);
						_plugins.add(p);
					}
				}
			}
		});
	}
	public static void call(String key, String method, String prms) {
		try {
			for (Plugin p : _plugins) {
				if (p._key.equals(key)) {
					p.getClass().getMethod(method, JSONObject.class).invoke(p, new JSONObject(prms));
					return;
				}
			}
			Log.e(TAG, "no plugin: " + key);
		} catch (Exception e) {
			Log.e(TAG, "call " + key + " " + method + " " + prms, e);
		}
	}
	public static void onStart() {
		for (Plugin p : _plugins) p.onStart();
	}
	public static void onResume() {
		for (Plugin p : _plugins) p.onResume();
	}
	public static void onPause() {
		for (Plugin p : _plugins) p.onPause();
	}
	public static void onDestroy() {
		for (Plugin p : _plugins) p.onDestroy();
	}
	public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean handled = false;
		for (Plugin p : _plugins) handled |= p.onActivityResult(requestCode, resultCode, data);
		return handled;
	}
}
