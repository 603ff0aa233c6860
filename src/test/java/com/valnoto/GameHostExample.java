/*
 * Replays a scripted session. It reads the conf and the call list from the files named by the conf
 * and calls system properties, inits the plugins on a Robolectric activity and forwards onStart
 * and onResume. For each call it idles the main looper and prints every activity the call started,
 * and it ends with onPause and onDestroy.
 */
package com.valnoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Plays the game's part and no more, on Robolectric's Android, printing the Log lines,
 * each reply and each started activity. Not a test; run it as the README says, with
 * -Dconf=example/conf.json -Dcalls=example/calls.txt (a line a call: key method {json}).
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {
    @Test
    public void run() throws Exception {
        // Routes Log output to standard out, so the plugins' log lines appear beside the replies.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PluginWrapper.setListener(new PluginWrapper.Listener() {
            public void onMessage(String method, String prms) {
                System.out.println("reply: " + method + " " + prms);
            }
        });
        // Both properties are required: an unset one hands Paths.get a null, which throws before
        // any call is made.
        String conf = new String(Files.readAllBytes(Paths.get(System.getProperty("conf"))), "UTF-8");
        PluginWrapper.init(activity, new JSONObject(conf));
        PluginWrapper.onStart();
        PluginWrapper.onResume();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Splitting into at most three parts keeps spaces inside the JSON: "misc email
            // {userid: 42}" gives misc, email and {userid: 42}. Blank lines, and lines with fewer
            // parts, are skipped.
            String[] call = line.trim().split(" ", 3);
            if (call.length < 3) {
                continue;
            }
            System.out.println("call: " + line);
            PluginWrapper.call(call[0], call[1], call[2]);
            shadowOf(Looper.getMainLooper()).idle();
            Intent chooser;
            // getNextStartedActivity pops one intent at a time, so this loop drains them all. Each
            // one is read as a chooser that holds the real intent in EXTRA_INTENT.
            while ((chooser = shadowOf(activity).getNextStartedActivity()) != null) {
                Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("started: \"" + chooser.getStringExtra(Intent.EXTRA_TITLE) + "\" "
                        + target.getAction() + " " + target.getData());
                Bundle extras = target.getExtras();
                // An intent without extras prints no lines. String[] values such as EXTRA_EMAIL
                // are printed through Arrays.toString, and all other values through their own
                // toString.
                for (String key : extras == null ? new String[0] : extras.keySet().toArray(new String[0])) {
                    Object value = extras.get(key);
                    System.out.println("  " + key + " = "
                            + (value instanceof String[] ? Arrays.toString((String[]) value) : value));
                }
            }
        }
        PluginWrapper.onPause();
        PluginWrapper.onDestroy();
    }
}
