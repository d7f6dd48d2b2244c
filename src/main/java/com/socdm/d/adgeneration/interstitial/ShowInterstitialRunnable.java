/*
 * Shows a loaded interstitial: it calls callADGShow, then opens the popup window over the activity
 * unless the ad has its own template. If the activity's window is not attached, it logs a warning
 * and reports a close to the listener instead. If the ad is not ready, it only logs.
 */
package com.socdm.d.adgeneration.interstitial;

import android.view.Gravity;
import android.view.View;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.ref.WeakReference;

class ShowInterstitialRunnable implements Runnable {
    /**
     * Weak, so a pending runnable does not keep the interstitial alive; if the interstitial has
     * been collected, run does nothing.
     */
    private WeakReference<ADGInterstitial> interstitialRef;

    public ShowInterstitialRunnable(ADGInterstitial interstitial) {
        this.interstitialRef = new WeakReference<>(interstitial);
    }

    public void run() {
        ADGInterstitial interstitial = this.interstitialRef.get();
        if (interstitial != null) {
            View decorView = interstitial.activity.getWindow().getDecorView();
            // A null window token means the decor view is not attached to a window, and a popup
            // cannot be shown on it.
            if (decorView.getWindowToken() != null) {
                if (interstitial.isReady) {
                    interstitial.callADGShow();
                    // 広告が独自テンプレートを持たない場合はPopUpを出す
                    if (interstitial.adg != null && !interstitial.adg.hasOwnInterstitialTemplate()) {
                        // No gravity with offsets 0,0 places the popup at the window's top-left.
                        interstitial.popupWindow.showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
                    }
                } else {
                    LogUtils.d("Ad is not loaded yet. Window will be shown, after ad was loaded.");
                }
            } else {
                LogUtils.w("Failed to open the interstitial window.");
                if (interstitial.adListener != null) {
                    interstitial.adListener.onCloseInterstitial();
                }
            }

        }
    }
}
