/*
 * Handles a click event: logs it and, if a listener is set, calls onClickAd and then onOpenUrl on
 * it.
 */
package com.socdm.d.adgeneration.interstitial;

import com.socdm.adgeneration.utils.LogUtils;

class ClickAdRunnable implements Runnable {
    private InterstitialAdListenerProxy listener;
    ClickAdRunnable(InterstitialAdListenerProxy listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtils.d("onAdClicked");
        if (listener.interstitial.adListener != null) {
            listener.interstitial.adListener.onClickAd();
            listener.interstitial.adListener.onOpenUrl();
        }
    }
}
