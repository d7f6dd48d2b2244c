/*
 * Creates an ADGInterstitial for the current activity, applies the captured settings to it, and
 * stores it on the shared manager together with its location id. Unlike the banner creator, it
 * adds no view and starts no loading. It clears manager.isInterstitialCreating only after the
 * listener is attached.
 */
package com.socdm.d.adgeneration.plugin.unity;

import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.interstitial.ADGInterstitial;

class InterstitialAdCreator implements Runnable {

	final ADGNativeManager manager;
    final String locationId;
    final int backgroundType;
    final int closeButtonType;
    final int spanValue;
    final boolean spanFlag;
    final boolean preventAccidentalClick;
    final boolean enableTestMode;

    InterstitialAdCreator(
            ADGNativeManager manager, String locationId, int backgroundType, int closeButtonType, int spanValue,
            boolean spanFlag, boolean preventAccidentalClick, boolean enableTestMode) {
        this.manager = manager;
        this.locationId = locationId;
        this.backgroundType = backgroundType;
        this.closeButtonType = closeButtonType;
        this.spanValue = spanValue;
        this.spanFlag = spanFlag;
        this.preventAccidentalClick = preventAccidentalClick;
        this.enableTestMode = enableTestMode;
    }

    @Override
    public void run() {
        manager.interstitial = new ADGInterstitial(UnityActivityProvider.getActivity());
        manager.interstitial.setMiddleware(ADGConsts.ADGMiddleware.UNITY);
        manager.interstitial.setLocationId(this.locationId);
        // The location id is copied onto the manager because InterstitialAdListener reads it from
        // there to build its Unity messages.
        manager.interstitialLocationId = this.locationId;
        manager.interstitial.setBackgroundType(this.backgroundType);
        manager.interstitial.setCloseButtonType(this.closeButtonType);
        // The span value and its flag are passed together, unchanged, in a single call.
        manager.interstitial.setSpan(this.spanValue, this.spanFlag);
        manager.interstitial.setPreventAccidentalClick(this.preventAccidentalClick);
        manager.interstitial.setEnableTestMode(this.enableTestMode);

        // The listener holds this creator so it can reach the manager's gameObjectName and
        // interstitialLocationId.
        manager.interstitial.setAdListener(new InterstitialAdListener(this));

        manager.isInterstitialCreating = false;
    }
}
