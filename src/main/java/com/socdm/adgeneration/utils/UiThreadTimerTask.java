/*
 * Timer task that hands its runnable to the activity's UI thread each time the timer fires, so the
 * work runs there and not on the timer thread.
 */
package com.socdm.adgeneration.utils;

import android.app.Activity;

import java.util.TimerTask;

final class UiThreadTimerTask extends TimerTask {

    private Activity activity;
    private Runnable runnable;

    UiThreadTimerTask(Activity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        // With a null activity the tick does nothing.
        if(this.activity != null){
            this.activity.runOnUiThread(this.runnable);
        }
    }

}
