/*
 * Handles a load failure that carries an error code: hides the ad view, logs the code's name, and
 * passes the same code to the listener if one is set.
 */
package com.socdm.d.adgeneration.interstitial;

import android.view.View;

import com.socdm.d.adgeneration.ADGConsts.ADGErrorCode;
import com.socdm.adgeneration.utils.LogUtils;

class FailedWithCodeRunnable implements Runnable {
    private InterstitialAdListenerProxy listener;
    private ADGErrorCode errorCode;
    FailedWithCodeRunnable(InterstitialAdListenerProxy listener, ADGErrorCode errorCode) {
        this.listener = listener;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        this.listener.interstitial.adg.setVisibility(View.GONE);
        // errorCode must not be null, since name() is called on it before the listener check.
        LogUtils.d("onFailedToReceiveAd (code:" + this.errorCode.name() + ")");
        if (this.listener.interstitial.adListener != null) {
            this.listener.interstitial.adListener.onFailedToReceiveAd(this.errorCode);
        }
    }
}
