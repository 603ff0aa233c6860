/*
 * Shows Unity Ads videos and reports them to the script as status codes under "showUnityRVAD" or
 * "showUnityFSAD". setConf reads the app id and setActivity initializes the SDK with it, so
 * setConf must come first. The show methods reply at once with 0 if the placement was ready and
 * shown, or with -1 if not. The SDK listener later adds 201 when a rewarded video starts, and 202
 * when it ends, followed by 200 if it was completed.
 */
package com.valnoto.others;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.json.JSONObject;

public class PluginUnityAds extends Plugin {
	public static final String TAG = "PluginUnityAds"; 
	private static PluginUnityAds _unityads = null;
	String _appid;
	
	private PluginUnityAds() {
		_unityads = this;
		_key = "unityads";
	}
	
	public static PluginUnityAds getInstance() {
		if (_unityads == null) {
			_unityads = new PluginUnityAds();
		}
		return _unityads;
	}
	
	@Override
	public void setActivity(Activity activity) {
		super.setActivity(activity);
		boolean testEnabled = false;
		// optInt yields 0 when "teststatus" is missing, so test mode stays off unless the value is
		// exactly 1.
		int teststatus = _conf.optInt("teststatus");
		if (teststatus == 1) {
			testEnabled = true;
		}
		Log.d(TAG, "PluginUnityAds test enable: " + testEnabled);
		
		UnityAds.initialize(activity, _appid, new IUnityAdsListener() {
			@Override
		    public void onUnityAdsReady(String zoneId) {
		        Log.d(TAG, "onUnityAdsReady: " + zoneId);
		    }

		    @Override
		    public void onUnityAdsStart(String zoneId) {
		        Log.d(TAG, "onUnityAdsStart: " + zoneId);
		        try {
					// Only placements whose id ends in "rewardedVideo" are reported, so a start of
					// the "video" placement sends nothing.
					if (zoneId.endsWith("rewardedVideo")) {
						JSONObject parms = new JSONObject();
						parms.put("status", 201);
						Plugin.send("showUnityRVAD", parms);
			        }
				} catch (Exception e) {
					e.printStackTrace();
				}
		    }

		    @Override
		    public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
		        Log.d(TAG, "onUnityAdsFinish: " + zoneId + " - " + result);
		        try {
					// 202 means a rewarded video ended in any way. 200 means a rewarded video
					// completed, so a completed one sends 202 and then 200.
					if (zoneId.endsWith("rewardedVideo")) {
						JSONObject parms = new JSONObject();
						parms.put("status", 202);
						Plugin.send("showUnityRVAD", parms);
			        }
					// A skipped or failed rewarded video sends only 202, and the fullscreen
					// placement sends no finish message at all.
					if (zoneId.endsWith("rewardedVideo") && result == UnityAds.FinishState.COMPLETED) {
						JSONObject parms = new JSONObject();
						parms.put("status", 200);
						Plugin.send("showUnityRVAD", parms);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
		    }

		    @Override
		    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
		        Log.d(TAG, "onUnityAdsError: " + error + " - " + message);
		    }
		}, testEnabled);
	}
	
	@Override
	public void setConf(JSONObject conf) {
		super.setConf(conf);
		try {
			_appid = conf.getString("appid");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i(TAG, "unityads appid:"+_appid);
	}
	
	/**
	 * show unity rewarded video ad
	 * 
	 * @param prms
	 */
	public void showUnityRVAD(JSONObject prms) {
		Log.d(TAG, "showUnityRVAD: rewardedVideo");
		try {
			String placementid = "rewardedVideo";
			// The 0 reply is sent as soon as show is requested, and start and finish arrive later
			// through the listener.
			if (UnityAds.isReady(placementid)) {
				UnityAds.show(_activity, placementid);
				JSONObject parms = new JSONObject();
				parms.put("status", 0);
				send("showUnityRVAD", parms);
			} else {
				JSONObject parms = new JSONObject();
				parms.put("status", -1);
				send("showUnityRVAD", parms);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * show unity fullscreen ad
	 * 
	 * @param prms
	 */
	public void showUnityFSAD(JSONObject prms) {
		Log.d(TAG, "showUnityFSAD: video");
		try {
			String placementid = "video"; 
			if (UnityAds.isReady(placementid)) {
				UnityAds.show(_activity, placementid);
				JSONObject parms = new JSONObject();
				parms.put("status", 0);
				send("showUnityFSAD", parms);
			} else {
				JSONObject parms = new JSONObject();
				parms.put("status", -1);
				send("showUnityFSAD", parms);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
