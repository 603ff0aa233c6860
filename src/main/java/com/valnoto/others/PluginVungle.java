/*
 * Plays Vungle video ads and reports them to the script under "showVGVideo". setConf reads the app
 * id that setActivity passes to the SDK's init, so setConf must be called first, and pause and
 * resume are forwarded to the SDK. showVGVideo replies -1 at once when no ad is playable and
 * otherwise plays one. The registered listener sends 201 when an ad starts and 202 with
 * "completedView" when it ends.
 */
package com.valnoto.others;

import android.app.Activity;
import android.util.Log;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import org.json.JSONObject;

public class PluginVungle extends Plugin {
	public static final String TAG = "PluginVungle"; 
	private static PluginVungle _vungle = null;
	private PluginVungle() {
		_vungle = this;
		_key = "vungle";
	}

	String _appid;
	/**
	 * The shared SDK instance is fetched once, when this singleton is constructed.
	 */
	final VunglePub vunglePub = VunglePub.getInstance();
	@Override
	public void setActivity(Activity activity) {
		super.setActivity(activity);
		vunglePub.init(_activity, _appid);
		vunglePub.addEventListeners(new EventListener(){
			@Override
			public void onAdUnavailable(String reason) {
				Log.i(TAG, "onAdUnavailable");
			}
			@Override
			public void onAdEnd(boolean wasSuccessfulView,
					boolean wasCallToActionClicked) {
				Log.i(TAG, "onAdEnd");
				try {
					JSONObject parms = new JSONObject();
					parms.put("status", 202);
					// The script tells a full view from an early close by this flag, since 202 is
					// sent either way.
					parms.put("completedView", wasSuccessfulView);
					Plugin.send("showVGVideo", parms);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onAdStart() {
				Log.i(TAG, "onAdStart");
				try {
					JSONObject parms = new JSONObject();
					parms.put("status", 201);
					Plugin.send("showVGVideo", parms);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onAdPlayableChanged(boolean isAdPlayable) {
				Log.i(TAG, "onAdPlayableChanged");
			}
	
			@Override
			public void onVideoView(boolean isCompletedView,
					int watchedMillis, int videoDurationMillis) {
			}
		
		});
	}
	public void showVGVideo(JSONObject prms) {
		Log.i(TAG,">> call showVGVideo");
		try {
		Boolean isAdPlayable = vunglePub.isAdPlayable();
        Log.i(TAG, "isAdPlayable:"+isAdPlayable);
		if (!isAdPlayable) {
			JSONObject parms = new JSONObject();
			parms.put("status", -1);
			send("showVGVideo", parms);
		} else {
			// No immediate reply is sent here, and the script learns of playback from the
			// listener's 201 and 202.
			vunglePub.playAd();
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static PluginVungle getInstance() {
		if (_vungle == null) {
			_vungle = new PluginVungle();
		}
		return _vungle;
	}
	@Override
	public void setConf(JSONObject conf) {
		super.setConf(conf);
		try {
			_appid = conf.getString("appid");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i(TAG, "vungle appid:"+_appid);
	}
	@Override
	public void onPause() {
		super.onPause();
		vunglePub.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		vunglePub.onResume();
	}
	
}
