// Stand-in for the Tapjoy ad network SDK (com.tapjoy), which can't be had here.
// A placement gets content when requested over a live connection, and shows it as a viewer who
// watches the video to the end.
package com.tapjoy;

import android.util.Log;

public class TJPlacement {

    /** TJError code for a request made while the SDK is not connected. */
    public static final int ERROR_NOT_CONNECTED = 1;

    private final String name;
    private final TJPlacementListener listener;
    private final boolean limited;
    private TJPlacementVideoListener videoListener;
    private String mediationName;
    private String adapterVersion;
    private boolean contentAvailable;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener, boolean limited) {
        this.name = name;
        this.listener = listener;
        this.limited = limited;
    }

    public String getName() {
        return name;
    }

    public void setMediationName(String mediationName) {
        this.mediationName = mediationName;
    }

    public void setAdapterVersion(String adapterVersion) {
        this.adapterVersion = adapterVersion;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void requestContent() {
        Log.d(Tapjoy.TAG, "requestContent " + name + " for " + mediationName + " " + adapterVersion);
        Tapjoy.HANDLER.post(() -> {
            if (limited ? Tapjoy.isLimitedConnected() : Tapjoy.isConnected()) {
                contentAvailable = true;
                contentReady = true;
                listener.onRequestSuccess(this);
                listener.onContentReady(this);
            } else {
                listener.onRequestFailure(this, new TJError(ERROR_NOT_CONNECTED, "SDK is not connected."));
            }
        });
    }

    public void showContent() {
        Tapjoy.HANDLER.post(() -> {
            if (!contentReady) {
                return;
            }
            contentAvailable = false;
            contentReady = false;
            listener.onContentShow(this);
            if (videoListener != null) {
                videoListener.onVideoStart(this);
                videoListener.onVideoComplete(this);
            }
            listener.onContentDismiss(this);
        });
    }
}
