/*
 * Handles a successful load: makes the ad view visible, logs, then calls onReceiveAd on the
 * listener if one is set.
 */
package com.socdm.d.adgeneration.interstitial;

import android.view.View;

import com.socdm.adgeneration.utils.LogUtils;

class ReceiveAdRunnable implements Runnable {
    private InterstitialAdListenerProxy listener;
    ReceiveAdRunnable(InterstitialAdListenerProxy listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Undoes the GONE set by the failure runnables when a later load succeeds.
        this.listener.interstitial.adg.setVisibility(View.VISIBLE);
        LogUtils.d("onReceiveAd");
        if (this.listener.interstitial.adListener != null) {
            this.listener.interstitial.adListener.onReceiveAd();
        }
    }
}
