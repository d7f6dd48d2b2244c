/*
 * A timer task that holds the ad interface and its listener only weakly, so a pending timeout does
 * not keep them alive, and hands the timeout check to MediationTimeoutRunnable.
 */
package com.socdm.d.adgeneration.mediation;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class MediationTimeoutTask extends TimerTask {
    /**
     * Bound to the looper of the thread that builds the task, so it must be created on a looper
     * thread, normally the main one.
     */
    private Handler handler = new Handler();
    WeakReference<ADGNativeInterface> nativeInterfaceRef;
    WeakReference<ADGNativeInterfaceListener> listenerRef;

    MediationTimeoutTask(ADGNativeInterface adgNativeInterface, ADGNativeInterfaceListener adgNativeInterfaceListener) {
        this.nativeInterfaceRef = new WeakReference<>(adgNativeInterface);
        this.listenerRef = new WeakReference<>(adgNativeInterfaceListener);
    }

    @Override
    public void run() {
        // TimerTask runs on the timer's background thread, and posting moves the check onto the
        // handler's thread.
        handler.post(new MediationTimeoutRunnable(this));
    }
}
