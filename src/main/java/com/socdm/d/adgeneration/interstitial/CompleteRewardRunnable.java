/*
 * Logs reward completion and forwards it to the interstitial's listener when one is set; the
 * listener proxy posts it to the interstitial's handler.
 */
package com.socdm.d.adgeneration.interstitial;

import com.socdm.adgeneration.utils.LogUtils;

class CompleteRewardRunnable implements Runnable {
    private InterstitialAdListenerProxy listener;
    CompleteRewardRunnable(InterstitialAdListenerProxy listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtils.d("onCompleteRewardAd");
        if (listener.interstitial.adListener != null) {
            listener.interstitial.adListener.onCompleteRewardAd();
        }
    }
}
