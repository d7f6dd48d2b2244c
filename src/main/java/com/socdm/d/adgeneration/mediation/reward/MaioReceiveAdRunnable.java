/*
 * Runnable that reports a received ad to the maio mediation's listener when run, so the
 * notification can be posted as a task.
 */
package com.socdm.d.adgeneration.mediation.reward;

class MaioReceiveAdRunnable implements Runnable {

    private MaioMediation mediation;

    MaioReceiveAdRunnable(MaioMediation mediation) {
        this.mediation = mediation;
    }

    @Override
    public void run() {
        mediation.listener.onReceiveAd();
    }
}
