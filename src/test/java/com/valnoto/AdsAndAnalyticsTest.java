/*
 * Drives the ad and analytics plugins through GameHost and compares the replies each call sends
 * back to the game. Each ad test runs once with an app id and again with an empty one, which must
 * end in a single status -1 reply.
 */
package com.valnoto;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import org.junit.Test;

import java.util.Arrays;

/** Unity Ads, Vungle and Umeng. */
public class AdsAndAnalyticsTest extends GameHost {
    @Test
    public void showUnityRVADRepliesStartedThenStartFinishAndCompleted() throws Exception {
        init("{unityads:{appid:'1234567'}}");
        call("unityads", "showUnityRVAD", "{}");
        // Status 0 comes first. The start and the completed finish that the stub posts run when
        // call idles the main looper, and they give 201, 202 and 200 in that order.
        assertEquals(Arrays.asList("showUnityRVAD {\"status\":0}", "showUnityRVAD {\"status\":201}",
                "showUnityRVAD {\"status\":202}", "showUnityRVAD {\"status\":200}"), replies);

        replies.clear();
        init("{unityads:{appid:''}}");
        call("unityads", "showUnityRVAD", "{}");
        assertEquals(Arrays.asList("showUnityRVAD {\"status\":-1}"), replies);
    }

    @Test
    public void showUnityFSADRepliesStartedOnlyAndGrantsNoReward() throws Exception {
        init("{unityads:{appid:'1234567'}}");
        call("unityads", "showUnityFSAD", "{}");
        // Only the started reply is expected here: the start and finish the stub posts for this
        // show send nothing back to the game.
        assertEquals(Arrays.asList("showUnityFSAD {\"status\":0}"), replies);

        replies.clear();
        init("{unityads:{appid:''}}");
        call("unityads", "showUnityFSAD", "{}");
        assertEquals(Arrays.asList("showUnityFSAD {\"status\":-1}"), replies);
    }

    @Test
    public void showVGVideoRepliesStartAndEndOrNotPlayable() throws Exception {
        init("{vungle:{appid:'app'}}");
        call("vungle", "showVGVideo", "{}");
        // There is no status 0 here: the play's start and end arrive as 201 and 202, and the end
        // carries completedView.
        assertEquals(Arrays.asList("showVGVideo {\"status\":201}",
                "showVGVideo {\"status\":202,\"completedView\":true}"), replies);

        replies.clear();
        init("{vungle:{appid:''}}");
        call("vungle", "showVGVideo", "{}");
        assertEquals(Arrays.asList("showVGVideo {\"status\":-1}"), replies);
    }

    // The only test that starts Umeng: the SDK keeps the first context it is given for good.
    @Test
    public void umengCountsEventsWithAnIdAndTheSession() throws Exception {
        init("{platform:1, umeng:{appkey:'key1'}}");
        PluginWrapper.onResume();
        // This event has no eventId, so only the next one is counted and ekvc ends at 1.
        call("umeng", "umeng_on_event", "{}");
        call("umeng", "umeng_on_event", "{eventId:'level_up'}");
        PluginWrapper.onPause();
        // The SDK writes on its own thread.
        SharedPreferences prefs = activity.getSharedPreferences("umeng_general_config", 0);
        // Polls up to 100 times, 100 ms apart, which is about ten seconds. If the key never
        // appears, getInt gives 0 and the check fails.
        for (int i = 0; i < 100 && !prefs.contains("ekvc"); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, prefs.getInt("ekvc", 0));
        assertEquals("key1", prefs.getString("appkey", null));
    }
}
