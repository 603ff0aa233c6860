// Stand-in for the Unity Ads SDK: no ad service here. With a game id every placement is ready
// and each show "plays" at once: start and a completed finish come later on the main looper.
// Without one, initialize answers an error.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    public enum FinishState { COMPLETED }
    public enum UnityAdsError { INITIALIZE_FAILED }

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static IUnityAdsListener listener;
    private static boolean initialized = false;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        initialized = gameId != null && !gameId.isEmpty();
        if (!initialized) {
            main.post(() -> unityAdsListener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "no game id"));
        }
    }

    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static void show(Activity activity, final String placementId) {
        final IUnityAdsListener to = listener;
        main.post(() -> {
            to.onUnityAdsStart(placementId);
            to.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
    }
}
