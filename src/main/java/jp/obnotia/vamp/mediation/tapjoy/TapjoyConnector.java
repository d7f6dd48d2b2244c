package jp.obnotia.vamp.mediation.tapjoy;

import android.content.Context;

import com.tapjoy.TJConnectListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One connection to the Tapjoy SDK, shared by every adapter that uses it. Loads that come while it
 * connects wait in initializationListeners and are told the result once.
 */
abstract class TapjoyConnector implements TJConnectListener {

    enum State {
        NOT_INITIALIZED,
        INITIALIZING,
        INITIALIZED
    }

    interface InitializationListener {
        void onSuccess();

        void onFail(String errorMessage);
    }

    State state = State.NOT_INITIALIZED;
    final List<InitializationListener> initializationListeners = new ArrayList<>();

    public abstract void connect(Context context, String sdkKey, boolean debugMode);

    public abstract boolean isConnected();

    public abstract TJPlacement createPlacement(String placementName, TJPlacementListener listener);

    @Override
    public void onConnectSuccess() {
        state = State.INITIALIZED;
        for (InitializationListener listener : takeListeners()) {
            listener.onSuccess();
        }
    }

    @Override
    public void onConnectFailure() {
        // Back to the start, so the next load connects again.
        state = State.NOT_INITIALIZED;
        for (InitializationListener listener : takeListeners()) {
            listener.onFail("Tapjoy connect failed.");
        }
    }

    private List<InitializationListener> takeListeners() {
        List<InitializationListener> waiting = new ArrayList<>(initializationListeners);
        initializationListeners.clear();
        return waiting;
    }
}
