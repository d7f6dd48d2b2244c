/*
 * Runnable whose only job is to call startAd on the given Five mediation when it runs.
 */
package com.socdm.d.adgeneration.mediation;

class FiveStartTask implements Runnable {

    private FiveMediation mediation;

    FiveStartTask(FiveMediation mediation) {
        this.mediation = mediation;
    }

    @Override
    public void run() {
        mediation.startAd();
    }

}
