/*
 * Performs the timeout check on the handler's thread. If the ad interface is still processing, it
 * stops the current mediation and reports a failure to the listener.
 */
package com.socdm.d.adgeneration.mediation;

import com.socdm.adgeneration.utils.LogUtils;

class MediationTimeoutRunnable implements Runnable {
    private MediationTimeoutTask task;

    MediationTimeoutRunnable(MediationTimeoutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        LogUtils.d("Mediation timeout task is running.");
        // Either weak reference may have been cleared by garbage collection; with nobody left to
        // notify, the timer task cancels itself.
        if (task.nativeInterfaceRef == null ||
                task.nativeInterfaceRef.get() == null ||
                task.listenerRef == null ||
                task.listenerRef.get() == null) {
            LogUtils.d("Canceled mediation timeout task.");
            task.cancel();
            return;
        }

        ADGNativeInterface nativeInterface = task.nativeInterfaceRef.get();
        ADGNativeInterfaceListener listener = task.listenerRef.get();
        // An interface that has finished processing is left untouched, so a timeout firing after
        // completion does nothing.
        if (nativeInterface.isProcessing()) {
            LogUtils.w("Mediation Error: timeout.");
            // Stopping the mediation before reporting keeps a late response from following the
            // failure.
            if (nativeInterface.mediation != null)
                nativeInterface.mediation.stopProcess();
            listener.onFailedToReceiveAd();
        }
    }
}
