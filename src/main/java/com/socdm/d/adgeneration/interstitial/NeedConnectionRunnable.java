/*
 * Handles the no-connection event: hides the ad view, logs it, and calls onNeedConnection on the
 * listener when one is set.
 */
package com.socdm.d.adgeneration.interstitial;

import android.view.View;

import com.socdm.adgeneration.utils.LogUtils;

class NeedConnectionRunnable implements Runnable {
    private InterstitialAdListenerProxy listener;
    NeedConnectionRunnable(InterstitialAdListenerProxy listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The view is hidden before the listener call, so the listener sees it already gone.
        this.listener.interstitial.adg.setVisibility(View.GONE);
        LogUtils.d("onNeedConnection");
        if (listener.interstitial.adListener != null) {
            listener.interstitial.adListener.onNeedConnection();
        }
    }
}
