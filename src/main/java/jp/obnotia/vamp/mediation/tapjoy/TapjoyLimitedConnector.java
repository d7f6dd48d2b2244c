/*
 * Connects to Tapjoy through its limited-connect calls and makes placements on that connection.
 * Each placement is tagged with a mediation name and the SDK version before it is returned.
 */
package jp.obnotia.vamp.mediation.tapjoy;

import android.content.Context;

import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import jp.obnotia.vamp.VAMP;

/**
 * TapjoyConnector implementation for the limited connection.
 */
class TapjoyLimitedConnector extends TapjoyConnector {

    @Override
    public final void connect(Context context, String sdkKey, boolean debugMode) {
        // This connector is passed as the listener, so the base class's onConnectSuccess or
        // onConnectFailure settles the loads that are waiting.
        Tapjoy.limitedConnect(context.getApplicationContext(), sdkKey, this);
    }

    @Override
    public final boolean isConnected() {
        return Tapjoy.isLimitedConnected();
    }

    @Override
    public final TJPlacement createPlacement(String placementName, TJPlacementListener listener) {
        TJPlacement placement = Tapjoy.getLimitedPlacement(placementName, listener);
        placement.setMediationName("ad-generation");
        // The adapter version reported to Tapjoy is VAMP's own SDK version.
        placement.setAdapterVersion(VAMP.SDKVersion());

        return placement;
    }
}
