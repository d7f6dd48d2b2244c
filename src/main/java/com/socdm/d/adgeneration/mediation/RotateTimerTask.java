/*
 * A timer task that posts rotation to the thread whose looper created it, holding the listener
 * weakly so a pending rotation does not keep it alive.
 */
package com.socdm.d.adgeneration.mediation;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class RotateTimerTask extends TimerTask {
    /**
     * The handler is bound to the creating thread's looper, so the task must be built on a looper
     * thread.
     */
    private Handler handler = new Handler();
    WeakReference<ADGNativeInterfaceListener> listener;

    RotateTimerTask(ADGNativeInterfaceListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void run() {
        handler.post(new RotateTimerRunnable(this));
    }
}
