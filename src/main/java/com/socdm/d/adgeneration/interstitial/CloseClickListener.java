/*
 * Click handler that calls dismiss on its interstitial, whatever view was clicked.
 */
package com.socdm.d.adgeneration.interstitial;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
  private ADGInterstitial interstitial;
  CloseClickListener(ADGInterstitial interstitial) {
    this.interstitial = interstitial;
  }

  public void onClick(View v) {
    this.interstitial.dismiss();
  }
}
