/*
 * Collapses the information icon label by starting the touch listener's fade-out animation, then
 * posts a restore step that shows the icon image again.
 */
package com.socdm.d.adgeneration.nativead;

import android.os.Handler;

class InfoIconFadeOutRunnable implements Runnable {
    final InfoIconTouchListener touchListener;

    InfoIconFadeOutRunnable(InfoIconTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override public void run() {
        this.touchListener.iconView.labelView.startAnimation(this.touchListener.fadeOutAnimation);
        new Handler().postDelayed(new InfoIconRestoreRunnable(this), 0);
    }
}
