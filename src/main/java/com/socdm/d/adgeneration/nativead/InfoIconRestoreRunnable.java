/*
 * Final step of the label collapse, posted by the fade-out runnable: shows the icon image again
 * through the touch listener's icon view.
 */
package com.socdm.d.adgeneration.nativead;

class InfoIconRestoreRunnable implements Runnable {
    private InfoIconFadeOutRunnable fadeOutRunnable;

    InfoIconRestoreRunnable(InfoIconFadeOutRunnable fadeOutRunnable) {
        this.fadeOutRunnable = fadeOutRunnable;
    }

    @Override public void run() {
        this.fadeOutRunnable.touchListener.iconView.setVisible(this.fadeOutRunnable.touchListener.iconView.iconImageView, true);
    }
}
