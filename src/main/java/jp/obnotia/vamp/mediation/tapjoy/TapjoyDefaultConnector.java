/*
 * Talks to the Tapjoy SDK through its global entry points. connect starts a session with logging
 * tied to debug mode, and isConnected asks the SDK directly. createPlacement fetches a placement
 * by name and tags it with a mediation name and the VAMP SDK version.
 */
package jp.obnotia.vamp.mediation.tapjoy;

import android.content.Context;

import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

import jp.obnotia.vamp.VAMP;

/**
 * TapjoyConnector implementation for the default connection.
 */
class TapjoyDefaultConnector extends TapjoyConnector {

    public TapjoyDefaultConnector() {}

    @Override
    public final void connect(Context context, String sdkKey, boolean debugMode) {

        Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", debugMode);

        // Hands over the application context rather than the caller's Activity. This connector
        // receives the connect result.
        Tapjoy.connect(context.getApplicationContext(), sdkKey, connectFlags, this);
    }

    @Override
    public final boolean isConnected() {
        return Tapjoy.isConnected();
    }

    @Override
    public final TJPlacement createPlacement(String placementName, TJPlacementListener listener) {
        TJPlacement placement = Tapjoy.getPlacement(placementName, listener);
        placement.setMediationName("ad-generation");
        placement.setAdapterVersion(VAMP.SDKVersion());

        return placement;
    }
}
