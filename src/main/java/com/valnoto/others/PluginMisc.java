/*
 * Serves miscellaneous script requests: a feedback mail chooser, a store page for rating, and
 * replies with the platform code, app name or device identifier sent through Plugin.send. setConf
 * supplies the mail address and app name that email and getAppName use. getUUID starts the
 * identifier lookup and then polls on the handler until it is ready, caching the result in _uuid
 * for later mail subjects.
 */
package com.valnoto.others;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.valnoto.PluginWrapper;

import org.OpenUDID.OpenUDID_manager;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginMisc extends Plugin {
	public static final String TAG = "PluginMisc";
	private static PluginMisc _misc = null;
	String _email = null; //must overwrite by config
	String _appname = null; //from config
	String _uuid = null; //set once the open udid is available
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this singleton, so
	 * udidChecker runs there.
	 */
	private Handler handler = new Handler();
	@Override
	public void setConf(JSONObject conf) {
		super.setConf(conf);
		// getString throws on a missing key, so if "email" is absent, "appname" is never read and
		// both stay null.
		try {
			_email = conf.getString("email");
			_appname = conf.getString("appname");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private PluginMisc() {
		_misc = this;
		_key = "misc";
	}
	public static PluginMisc getInstance() {
		if (_misc == null) {
			_misc = new PluginMisc();
		}
		return _misc;
	}
	public void notify(JSONObject prms) {
		Log.i(TAG, "call notify, not implement yet");
	}
	/**
	 * just use to start a intent, for send mail
	 * @param prms
	 */
	public void email(JSONObject prms) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { _email });
		String userid = _uuid; //in little case, userid may doesn't present in jsonobject, so use uuid locally get from openudid.
		if(prms.opt("userid")!=null)
			userid = prms.optString("userid");
		// With appname "Tiles" and no "userid" before getUUID has finished, the subject becomes
		// "Tiles Feedback[null]".
		String title = _appname + " Feedback["+ userid +"]";
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
        _activity.startActivity(Intent.createChooser(intent, title));
	}
	/**
	 * show the market to rate the app
	 * @param prms
	 */
	
	public void review(JSONObject prms) {
		int platform = PluginWrapper.getPlatform();
		Intent it = new Intent(Intent.ACTION_VIEW);
		String marketAddress = "";
        // Codes outside 0 to 2 keep the empty prefix, so the URI is only the package name.
        if (platform == 1) {
        	marketAddress = "amzn://apps/android?p=";
        } else if (platform == 2) {
        	marketAddress = "samsungapps://ProductDetail/";
        } else if(platform == 0){
        	//google
        	marketAddress = "market://details?id=";
        }
        it.setData(Uri.parse(marketAddress + _activity.getPackageName())); 
        it = Intent.createChooser(it, null); 
        _activity.startActivity(it);
	}

	public void getPlatform(JSONObject prms) {
		int pf = PluginWrapper.getPlatform();
		JSONObject parms;
		try {
			parms = new JSONObject();
			parms.put("platform",pf);
			send("getPlatform",parms);
		} catch (Exception e) {
		}
	}
	/**
	 * The identifier comes back later as a "getUUID" message, not as a return value.
	 */
	public void getUUID(JSONObject prms) {
		OpenUDID_manager.sync(_activity);
		handler.post(udidChecker);
	}
	/**
	 * 轮询当前说用的uuid申请情况，暂时是单线程app
	 */
	private Runnable udidChecker = new Runnable() {
			public void run() {
				Log.i(TAG, ">>checking open udid avaliable");
				if (OpenUDID_manager.isInitialized()) {
					String udid = OpenUDID_manager.getOpenUDID();
					_uuid = udid;
					// Removes other queued runs of this checker, such as those posted by repeated
					// getUUID calls, so they don't send the identifier again.
					handler.removeCallbacks(this);
					JSONObject prms = new JSONObject();
					try {
						prms.put("uuid", udid);
						Plugin.send("getUUID", prms);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Log.i(TAG, ">>open udid is avaliable");
				} else {
					Log.i(TAG,
							">>open udid still not avaliable, check it after 1s");
					// Re-posts itself every 1000 ms until the identifier is initialized, with no
					// retry limit.
					handler.postDelayed(this, 1000);
				}
			}
		};
	
	public void getAppName(JSONObject parms) {
		try {
			JSONObject args = new JSONObject();
			args.put("appname",_appname);
			send("getAppName",args);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
