/*
 * Logs a filler event and forwards it to the listener's onReceiveFiller; unlike the receive and
 * failure runnables, it leaves the ad view's visibility unchanged.
 */
package com.socdm.d.adgeneration.interstitial;

import com.socdm.adgeneration.utils.LogUtils;

class ReceiveFillerRunnable implements Runnable {
    private InterstitialAdListenerProxy listener;
    ReceiveFillerRunnable(InterstitialAdListenerProxy listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtils.d("onReceiveFiller");
        if (listener.interstitial.adListener != null) {
            listener.interstitial.adListener.onReceiveFiller();
        }
    }
}
