/*
 * Delivers the rotation event on the handler's thread, or cancels the timer task once the weakly
 * held listener has been collected.
 */
package com.socdm.d.adgeneration.mediation;

class RotateTimerRunnable implements Runnable {
    private RotateTimerTask task;

    RotateTimerRunnable(RotateTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ADGNativeInterfaceListener listener = task.listener.get();
        if ( listener == null ) {
            // With no listener left, cancelling stops the task from firing again.
            task.cancel();
        } else {
            listener.onReachRotateTime();
        }
    }
}
