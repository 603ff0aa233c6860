package com.valnoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's side for the tests: an activity, the replies it gets, and calls that let the main
 * looper run afterwards. Confs and prms use org.json's lenient syntax.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
    protected Activity activity;
    protected final List<String> replies = new ArrayList<String>();

    protected void init(String conf) throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginWrapper.setListener((method, prms) -> replies.add(method + " " + prms));
        PluginWrapper.init(activity, new JSONObject(conf));
    }

    protected void call(String key, String method, String prms) {
        PluginWrapper.call(key, method, prms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
