package com.socdm.d.adgeneration.interstitial;

import com.socdm.d.adgeneration.ADGListener;

/**
 * Told what happens to an interstitial: an ad view's callbacks and the window's close. Each
 * callback does nothing unless overridden.
 */
public abstract class ADGInterstitialListener extends ADGListener {

    public void onCloseInterstitial() {
    }
}
