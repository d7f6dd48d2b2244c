package com.socdm.d.adgeneration.interstitial;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
  private ADGInterstitial interstitial;
  private CloseClickListener(ADGInterstitial interstitial) {
    this.interstitial = interstitial;
  }

  /**
   * The byte argument is ignored.
   */
  CloseClickListener(ADGInterstitial interstitial, byte ignored) {
    this(interstitial);
  }

  /**
   * Any click dismisses the interstitial; the clicked view is not checked.
   */
  public void onClick(View v) {
    this.interstitial.dismiss();
  }
}
