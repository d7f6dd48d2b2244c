/*
 * Reports a popup window dismissal to the app's listener as onCloseInterstitial, and does nothing
 * when no listener is set.
 */
package com.socdm.d.adgeneration.interstitial;

import android.widget.PopupWindow;

class InterstitialDismissListener implements PopupWindow.OnDismissListener {
  private ADGInterstitial interstitial;
  InterstitialDismissListener(ADGInterstitial interstitial) {
    this.interstitial = interstitial;
  }

  public void onDismiss() {
    if (this.interstitial.adListener != null) {
      this.interstitial.adListener.onCloseInterstitial();
    }

  }
}
