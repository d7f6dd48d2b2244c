package com.socdm.d.adgeneration;

import com.socdm.d.adgeneration.ADGConsts.ADGErrorCode;

/**
 * Told what happens to an ad view. Each callback does nothing unless overridden.
 */
public abstract class ADGListener {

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
}
