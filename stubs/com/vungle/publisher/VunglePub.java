// Stand-in for the Vungle SDK: no ad service here. An ad is playable once init got an app id;
// playAd "plays" at once: start, view and end come later on the main looper.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class VunglePub {
    private static final VunglePub instance = new VunglePub();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<EventListener>();
    private boolean playable = false;

    public static VunglePub getInstance() {
        return instance;
    }

    /** Starts anew: the app id decides playability and the listeners added after it are the ones told. */
    public void init(Context context, String appId) {
        listeners.clear();
        playable = appId != null && !appId.isEmpty();
    }

    public void addEventListeners(EventListener... eventListeners) {
        for (EventListener listener : eventListeners) {
            listeners.add(listener);
        }
    }

    public boolean isAdPlayable() {
        return playable;
    }

    public void playAd() {
        main.post(() -> {
            for (EventListener listener : listeners) {
                listener.onAdStart();
                listener.onVideoView(true, 1000, 1000);
                listener.onAdEnd(true, false);
            }
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
