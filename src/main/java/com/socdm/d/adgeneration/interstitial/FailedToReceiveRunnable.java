/*
 * Handles a load failure that carries no error code: hides the ad view, logs, and notifies the
 * listener if one is set.
 */
package com.socdm.d.adgeneration.interstitial;

import android.view.View;

import com.socdm.adgeneration.utils.LogUtils;

class FailedToReceiveRunnable implements Runnable {
    private InterstitialAdListenerProxy listener;
    FailedToReceiveRunnable(InterstitialAdListenerProxy listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // GONE hides the view and removes it from layout, so a failed ad takes no space.
        this.listener.interstitial.adg.setVisibility(View.GONE);
        LogUtils.d("onFailedToReceiveAd");
        if (this.listener.interstitial.adListener != null) {
            this.listener.interstitial.adListener.onFailedToReceiveAd();
        }
    }
}
