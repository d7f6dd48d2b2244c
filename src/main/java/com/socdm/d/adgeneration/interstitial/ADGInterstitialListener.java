package com.socdm.d.adgeneration.interstitial;

import com.socdm.d.adgeneration.ADGConsts.ADGErrorCode;

/**
 * Told what happens to an interstitial. Each callback does nothing unless overridden.
 */
public abstract class ADGInterstitialListener {

    public void onReceiveAd() {
    }

    public void onFailedToReceiveAd() {
    }

    public void onFailedToReceiveAd(ADGErrorCode code) {
    }

    public void onReceiveFiller() {
    }

    public void onNeedConnection() {
    }

    public void onClickAd() {
    }

    public void onOpenUrl() {
    }

    public void onCompleteRewardAd() {
    }

    public void onCloseInterstitial() {
    }
}
