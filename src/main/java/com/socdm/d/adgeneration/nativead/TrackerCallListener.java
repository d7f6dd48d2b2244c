/*
 * Logs the outcome of one tracker call. The URL is kept only to name the tracker in the failure
 * message.
 */
package com.socdm.d.adgeneration.nativead;

import com.socdm.adgeneration.utils.AsyncTaskListener;
import com.socdm.adgeneration.utils.LogUtils;

/**
 * トラッカー発行実行時のコールバック
 */
final class TrackerCallListener implements AsyncTaskListener {
    private String trackerUrl;

    TrackerCallListener(String url) {
        this.trackerUrl = url;
    }

    public final void onTrackerResponse(String response) {
        LogUtils.d("Tracker calling is succeeded.");
    }

    @Override
    public final void onError(Exception e) {
        LogUtils.d("Tracker calling is failed(" + this.trackerUrl + ").");
    }

    @Override
    public final void onSuccess(Object result) {
        // The async result must be a String, because the cast fails on any other type.
        onTrackerResponse((String) result);
    }
}
