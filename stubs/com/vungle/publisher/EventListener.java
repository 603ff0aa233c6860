// Stand-in for the Vungle SDK's listener.
package com.vungle.publisher;

public interface EventListener {
    void onAdUnavailable(String reason);
    void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked);
    void onAdStart();
    void onAdPlayableChanged(boolean isAdPlayable);
    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
}
