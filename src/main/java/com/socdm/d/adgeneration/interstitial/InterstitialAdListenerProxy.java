/*
 * Receives ad events as an ADGListener and, instead of acting on them directly, posts one small
 * runnable per event to the interstitial's handler. The view changes and app listener calls that
 * those runnables make therefore run on that handler's thread.
 */
package com.socdm.d.adgeneration.interstitial;

import com.socdm.d.adgeneration.ADGConsts.ADGErrorCode;
import com.socdm.d.adgeneration.ADGListener;

class InterstitialAdListenerProxy extends ADGListener {
    /**
     * Shared with every posted runnable, which reads adg, adListener and handler through it.
     */
    final ADGInterstitial interstitial;

    InterstitialAdListenerProxy(ADGInterstitial interstitial) {
        this.interstitial = interstitial;
    }

    public void onReceiveAd() {
        this.interstitial.handler.post(new ReceiveAdRunnable(this));
    }

    public void onFailedToReceiveAd(ADGErrorCode errorCode) {
        this.interstitial.handler.post(new FailedWithCodeRunnable(this, errorCode));
    }

    public void onFailedToReceiveAd() {
        this.interstitial.handler.post(new FailedToReceiveRunnable(this));
    }

    public void onClickAd() {
        this.interstitial.handler.post(new ClickAdRunnable(this));
    }

    public void onReceiveFiller() {
        this.interstitial.handler.post(new ReceiveFillerRunnable(this));
    }

    public void onNeedConnection() {
        this.interstitial.handler.post(new NeedConnectionRunnable(this));
    }

    public void onCompleteRewardAd() {
        this.interstitial.handler.post(new CompleteRewardRunnable(this));
    }
}
