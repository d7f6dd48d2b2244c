/*
 * Runnable that reports a stored error to the manager's listener, reading the listener when it
 * runs and doing nothing if none is set then.
 */
package com.socdm.adgeneration.video;

class FailureNotifier implements Runnable {
    private ADGPlayerAdManager manager;
    private ADGPlayerError error;

    FailureNotifier(ADGPlayerAdManager manager, ADGPlayerError error) {
        this.manager = manager;
        this.error = error;
    }

    @Override
    public void run() {
        if (this.manager.listener != null) {
            this.manager.listener.onFailedToPlayAd(this.error);
        }

    }
}
