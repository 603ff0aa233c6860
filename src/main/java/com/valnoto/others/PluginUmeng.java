/*
 * Feeds app analytics: setConf reads the app key and derives a channel name from the platform
 * code, setActivity starts the analytics session with them, and pause and resume are forwarded to
 * the library. setConf must run before setActivity, since the session config is built from _appkey
 * and _appchannel.
 */
package com.valnoto.others;

import android.app.Activity;
import android.util.Log;

import com.valnoto.PluginWrapper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 *统计插件
 */
public class PluginUmeng extends Plugin {
	public static final String TAG = "PluginUmeng";
	private static PluginUmeng _umeng = null;
	String _appkey;
	String _appchannel;
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(_activity);
	}
	@Override
	public void setConf(JSONObject conf) {
		super.setConf(conf);
		try {
			_appkey = conf.getString("appkey");
			int platform = PluginWrapper.getPlatform();
			// Any code other than 1 or 2 reports this default channel.
			_appchannel = "google";
			if(platform == 1) {
				_appchannel = "amazon";
			} else if(platform == 2) {
				_appchannel = "samsung";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i(TAG, "umeng key:"+_appkey + " channel:"+_appchannel);
	}
	@Override
	public void setActivity(Activity activity) {
		super.setActivity(activity);
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(activity, _appkey, _appchannel);
        MobclickAgent.startWithConfigure(config);
	}
	public void umeng_on_event(JSONObject prms) {
		// An event is recorded only when the "eventId" key is present, and its value is sent as a
		// string.
		if(prms.opt("eventId") != null) {
			String eventId = prms.optString("eventId");
			MobclickAgent.onEvent(_activity, eventId);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(_activity);
	}
	private PluginUmeng() {
		_umeng = this;
		_key = "umeng";
	}
	public static PluginUmeng getInstance() {
		if (_umeng == null) {
			_umeng = new PluginUmeng();
		}
		return _umeng;
	}
}
