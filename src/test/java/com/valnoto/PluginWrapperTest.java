/*
 * Checks that init sets up only the plugins whose key has a conf object, that lifecycle calls and
 * activity results reach them, and that a bad call is logged rather than thrown. It also checks
 * the misc plugin's replies and the chooser intents it starts. Each test calls init afresh, and
 * init clears the plugins left from before.
 */
package com.valnoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

import java.util.Arrays;

/** Starting the plugins, the lifecycle, calls and the misc plugin. */
public class PluginWrapperTest extends GameHost {
    /**
     * The email address goes into mail intents, and appname goes into replies and chooser titles.
     */
    static final String MISC = "misc:{email:'help@example.com', appname:'Foo'}";

    @Test
    public void initSetsUpOnlyConfiguredPluginsAndForwardsLifecycle() throws Exception {
        init("{platform:1, " + MISC + ", iap:{}}");
        // umeng has no conf object here, so call finds no plugin and logs instead of replying.
        call("umeng", "umeng_on_event", "{eventId:'x'}");
        assertTrue(logs("PluginWrapper").contains("no plugin: umeng"));
        PluginWrapper.onStart();
        PluginWrapper.onResume();
        // onResume reaches the Amazon store, which is platform 1 here, and its listener logs zero
        // unfulfilled receipts.
        assertTrue(logs("PurchaseListener2").contains("unfullfilled receipts:0"));
        // No plugin handles request 1011, so the OR of their results stays false.
        assertFalse(PluginWrapper.onActivityResult(1011, 0, null));

        // Init without iap drops the iap plugin set up above, because init clears the list first.
        init("{platform:0, " + MISC + "}");
        call("iap", "buy", "{sku:'gems'}");
        assertTrue(logs("PluginWrapper").contains("no plugin: iap"));
    }

    @Test
    public void callLogsUnknownMethodAndBadJson() throws Exception {
        init("{" + MISC + "}");
        // nosuch has no public method that takes a JSONObject, and "not json" fails to parse. Each
        // error is caught and logged once under PluginWrapper, which makes two lines, and neither
        // call replies.
        call("misc", "nosuch", "{}");
        call("misc", "getPlatform", "not json");
        assertEquals(2, logs("PluginWrapper").size());
        assertTrue(replies.isEmpty());
    }

    @Test
    public void getPlatform() throws Exception {
        init("{platform:2, " + MISC + "}");
        call("misc", "getPlatform", "{}");
        // The reply echoes the platform from the conf, which is 2 here.
        assertEquals(Arrays.asList("getPlatform {\"platform\":2}"), replies);
    }

    @Test
    public void getAppName() throws Exception {
        init("{" + MISC + "}");
        call("misc", "getAppName", "{}");
        assertEquals(Arrays.asList("getAppName {\"appname\":\"Foo\"}"), replies);
    }

    @Test
    public void getUUIDGivesTheSameIdEachTime() throws Exception {
        init("{" + MISC + "}");
        call("misc", "getUUID", "{}");
        call("misc", "getUUID", "{}");
        assertEquals(2, replies.size());
        assertTrue(replies.get(0).startsWith("getUUID {\"uuid\":\""));
        // The two replies match, so the id persists across calls instead of being made anew.
        assertEquals(replies.get(0), replies.get(1));
    }

    @Test
    public void emailOpensAChooserTitledWithTheUserIdOrTheUUID() throws Exception {
        init("{" + MISC + "}");
        call("misc", "email", "{userid:'42'}");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The title is appname, then " Feedback[", then userid and "]": Foo and 42 give Foo
        // Feedback[42].
        assertEquals("Foo Feedback[42]", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] { "help@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        call("misc", "getUUID", "{}");
        // Splitting getUUID {"uuid":"X"} at the quotes gives getUUID {, uuid, :, X and }, so index
        // 3 is the id.
        String uuid = replies.get(0).split("\"")[3];
        // Without a userid, the title falls back to the uuid.
        call("misc", "email", "{}");
        chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Foo Feedback[" + uuid + "]", chooser.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void reviewOpensTheStoreOfThePlatform() throws Exception {
        // Store URI prefixes by platform index, each followed by the package name.
        String[] stores = { "market://details?id=", "amzn://apps/android?p=", "samsungapps://ProductDetail/" };
        for (int pf = 0; pf < 3; pf++) {
            init("{platform:" + pf + ", " + MISC + "}");
            call("misc", "review", "{}");
            // review also starts a chooser, so the view intent sits in its EXTRA_INTENT.
            Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(stores[pf] + activity.getPackageName(), view.getDataString());
        }
    }
}
