/*
 * Wraps a call to the interstitial mediation's startAd in a Runnable, so it can be handed to
 * whatever runs it later.
 */
package com.socdm.d.adgeneration.mediation;

class FiveInterstitialStartTask implements Runnable {

    private FiveInterstitialMediation mediation;

    FiveInterstitialStartTask(FiveInterstitialMediation mediation) {
        this.mediation = mediation;
    }

    @Override
    public void run() {
        mediation.startAd();
    }

}
