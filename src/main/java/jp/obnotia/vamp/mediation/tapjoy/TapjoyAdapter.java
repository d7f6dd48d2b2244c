/*
 * Adapts the Tapjoy SDK to VAMP's mediation Adapter contract for a single placement. prepare reads
 * the SDK key from the configuration's ad ID, and the placement name and limitedConnect flag from
 * its mediation params. It also sets the Activity and privacy flags on Tapjoy, and load and
 * isReady depend on the fields it fills in. load picks a connector by limitedConnect, connecting
 * it first if needed, then creates and requests the placement, and show attaches the video
 * listener and displays it. The two listeners turn SDK callbacks whose placement name matches into
 * Events for the event listener, and videoCompleted carries state from video completion to
 * dismissal.
 */
package jp.obnotia.vamp.mediation.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.TJStatus;
import com.tapjoy.Tapjoy;

import java.util.List;
import java.util.Map;

import jp.obnotia.vamp.VAMP;
import jp.obnotia.vamp.VAMPError;
import jp.obnotia.vamp.VAMPLogger;
import jp.obnotia.vamp.VAMPPrivacySettings;
import jp.obnotia.vamp.mediation.AdNetworkErrorInfo;
import jp.obnotia.vamp.mediation.Adapter;
import jp.obnotia.vamp.mediation.AdapterConfiguration;
import jp.obnotia.vamp.mediation.AdapterEventListener;
import jp.obnotia.vamp.mediation.Event;
import jp.obnotia.vamp.mediation.InitializationListener;

public class TapjoyAdapter implements Adapter {

    public final String logTag = "TapjoyAdapter";
    public final VAMPLogger logger = new VAMPLogger(logTag);

    public AdapterEventListener eventListener;
    public String sdkKey;
    public String placementName;
    /**
     * Selects which connector load and isReady use and which network name is reported. A prepare
     * call that reaches the Activity branch resets it to false first.
     */
    public boolean limitedConnect;
    /**
     * Null until load creates one and null again after destroy. isReady and show both check it
     * before touching the SDK object.
     */
    public TJPlacement placement = null;
    public AdapterConfiguration configuration;
    /**
     * Set by onVideoComplete and read, then cleared, by onContentDismiss, so it spans exactly one
     * showing.
     */
    public boolean videoCompleted = false;

    /**********************************************************************************************/
    /* Adapter implementation                                                                     */
    /**********************************************************************************************/

    @Override
    public String getAdNetworkName() {
        // The suffix lets events and errors tell which connector served the ad.
        return (limitedConnect) ? "Tapjoy_c" : "Tapjoy";
    }

    @Override
    public String getAdNetworkVersion() {
        return Tapjoy.getVersion();
    }

    @Override
    public String getAdapterVersion() {
        return "13.1.2.0";
    }

    @Override
    public boolean isSupported() {
        // ICE_CREAM_SANDWICH is API level 14, so devices below it report unsupported.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Does nothing and never calls the listener. The SDK is connected lazily in load instead.
     */
    @Override
    public void initialize(Context context, List<AdapterConfiguration> configurations,
                           InitializationListener listener) {
    }

    @Override
    public AdapterConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public boolean prepare(Context context, AdapterConfiguration configuration,
                           AdapterEventListener listener) {
        boolean prepared = false;
        this.configuration = configuration;
        this.eventListener = listener;
        // A key of " abc " becomes "abc". An all-blank key becomes "" and is rejected by the
        // isEmpty check below.
        sdkKey = configuration.getAdID();

        if (sdkKey != null) {
            sdkKey = sdkKey.trim();
        }

        Map<String, String> params = configuration.getMediationParams();

        // Checked before the key, so a null map returns false even when the key is valid. sdkKey
        // and the listener have already been stored by then.
        if (params == null) {
            logger.w("mediationParams is null.");
            return false;
        }

        placementName = params.get("placement");

        if (placementName != null) {
            placementName = placementName.trim();
        }

        if (TextUtils.isEmpty(sdkKey)) {
            logger.w("Invalid SDK Key.");
            return false;
        }

        if (TextUtils.isEmpty(placementName)) {
            logger.w("Invalid Placement Name.");
            return false;
        }

        // With a non-Activity context, the trimmed key and name stay stored but false is returned.
        // The privacy flags and limitedConnect are then left as they were.
        prepared = (context instanceof Activity);
        if (prepared) {
            Tapjoy.setActivity((Activity) context);

            // UNKNOWN leaves Tapjoy's consent setting untouched. Any other status except ACCEPTED
            // sends FALSE.
            if (configuration.getConsentStatus() != VAMPPrivacySettings.ConsentStatus.UNKNOWN) {
                if (configuration.getConsentStatus() == VAMPPrivacySettings.ConsentStatus.ACCEPTED) {
                    Tapjoy.getPrivacyPolicy().setUserConsent(TJStatus.TRUE);
                    logger.d("setUserConsent(1)");
                } else {
                    Tapjoy.getPrivacyPolicy().setUserConsent(TJStatus.FALSE);
                    logger.d("setUserConsent(0)");
                }
            }

            // For example, under-age UNKNOWN with child-directed FALSE sends FALSE, and
            // child-directed TRUE sends TRUE. When both are UNKNOWN, nothing is sent.
            if (configuration.getUnderAgeOfConsent() != VAMPPrivacySettings.UnderAgeOfConsent.UNKNOWN ||
                    configuration.getChildDirected() != VAMPPrivacySettings.ChildDirected.UNKNOWN) {
                boolean belowConsentAge =
                        (configuration.getUnderAgeOfConsent() == VAMPPrivacySettings.UnderAgeOfConsent.TRUE ||
                        configuration.getChildDirected() == VAMPPrivacySettings.ChildDirected.TRUE);
                TJStatus status = (belowConsentAge) ? TJStatus.TRUE:TJStatus.FALSE;
                Tapjoy.getPrivacyPolicy().setBelowConsentAge(status);
                logger.d("belowConsentAge(" + belowConsentAge + ")");
            }

            limitedConnect = false;
            if (params.containsKey("limitedConnect")) {
                // parseBoolean is true only for "true" in any letter case. "yes", "1" or a null
                // value all give false.
                limitedConnect = Boolean.parseBoolean(params.get("limitedConnect"));
            }

            String logMessage = String.format("%s is prepared.\n" +
                            "sdkKey:%s\n" +
                            "placementName:%s\n" +
                            "limitedConnect:%s",
                    logTag, sdkKey, placementName, limitedConnect);

            logger.d(logMessage);
        } else {
            logger.w("Tapjoy requires an Activity context to initialize.");
        }

        return prepared;
    }

    @Override
    public void load(Context context) {
        // The check is needed because connect is handed this context. Failing here sends an error
        // event and never starts a connection.
        if (!(context instanceof Activity)) {
            logger.w("Tapjoy SDK requires an Activity Context to load an ad.");
            onError("load", VAMPError.INVALID_PARAMETER,
                    "Tapjoy SDK requires an Activity Context to load an ad.");

            return;
        }

        TapjoyConnector connector = TapjoyConnectorProvider.getInstance()
                .getConnector(limitedConnect);

        // The fast path creates and requests the placement at once. The result arrives later
        // through placementListener.
        if (connector.isConnected()) {
            logger.d("isConnected:true");
            placement = TapjoyConnectorProvider.getInstance().getConnector(limitedConnect)
                    .createPlacement(placementName, placementListener);
            placement.requestContent();

            return;
        }

        // Connecting is asynchronous; the placement is created and requested once
        // the connector reports success to this listener.
        TapjoyConnector.InitializationListener initializationListener =
                new TapjoyConnector.InitializationListener() {

            @Override
            public void onFail(String errorMessage) {
                // The message the connector passes in is replaced by a fixed one naming logTag,
                // which is what reaches the log and the error event.
                errorMessage =
                        String.format("Failed to initialize %s. connector not found.", logTag);
                logger.w(errorMessage);
                onError("load",VAMPError.UNKNOWN, errorMessage);
            }

            @Override
            public void onSuccess() {
                logger.d("Tapjoy SDK initialized.");
                // The connector is looked up again by the current limitedConnect. A prepare call
                // between connecting and this callback would switch which connector creates the
                // placement.
                placement = TapjoyConnectorProvider.getInstance().getConnector(limitedConnect)
                        .createPlacement(placementName, placementListener);
                placement.requestContent();
            }
        };

        // The listener is queued only while the connector is neither INITIALIZED nor connected.
        // Every load in that window waits for the same connection.
        if (!connector.state.equals(TapjoyConnector.State.INITIALIZED) && !connector.isConnected()) {
            connector.initializationListeners.add(initializationListener);
            // Only the first waiting request starts the connection.
            if (!connector.state.equals(TapjoyConnector.State.INITIALIZING)) {
                connector.state = TapjoyConnector.State.INITIALIZING;
                connector.connect(context, sdkKey, VAMP.isDebugMode());
            }
        } else {
            // Reached when state is already INITIALIZED although isConnected was false above. The
            // placement is then requested without waiting.
            initializationListener.onSuccess();
        }
    }

    @Override
    public boolean isReady() {
        TapjoyConnector connector = TapjoyConnectorProvider.getInstance().getConnector(limitedConnect);

        // All four must hold. A placement that has content available but not yet ready, or any
        // placement while the connector is disconnected, is not ready.
        return (connector.isConnected()
                && placement != null
                && placement.isContentAvailable()
                && placement.isContentReady());
    }

    @Override
    public void show(Context context) {
        // Covers show before any load or after destroy. It reports INVALID_PARAMETER instead of
        // calling the SDK.
        if (placement == null) {
            onError("show", VAMPError.INVALID_PARAMETER, "connector is null.");
            return;
        }

        // The video listener is attached only here, so video callbacks come only for a placement
        // that was shown.
        placement.setVideoListener(videoListener);
        placement.showContent();
    }

    @Override
    public void destroy() {
        // Only drops the reference. The listeners and the prepared fields stay, so load can run
        // again.
        placement = null;
    }

    /**********************************************************************************************/
    /* private methods                                                                            */
    /**********************************************************************************************/

    private void onError(final String operationName, VAMPError error, final String message) {
        // Without an event listener, for example load before prepare, the error is dropped after
        // any logging the caller did.
        if (eventListener != null) {
            Event event = new Event(2, getAdNetworkName(),
                    new AdNetworkErrorInfo.Builder(operationName, error)
                            .setAdNetworkErrorMessage(message)
                            .build());

            eventListener.onEvent(event);
        }
    }

    /**********************************************************************************************/
    /* Listener                                                                                   */
    /**********************************************************************************************/

    public final TJPlacementListener placementListener = new TJPlacementListener() {
        // Success alone is not reported as loaded; readiness comes through onContentReady. Here, a
        // request for this placement name that leaves the adapter's placement null or without
        // content is reported as NO_ADSTOCK.
        @Override
        public void onRequestSuccess(TJPlacement placement) {
            String placementName = placement.getName();
            logger.d("onRequestSuccess called. placementName=" + placementName);
            if (placementName.equals(TapjoyAdapter.this.placementName)) {
                TJPlacement currentPlacement = TapjoyAdapter.this.placement;
                if (currentPlacement == null || !currentPlacement.isContentAvailable()) {
                    onError("onRequestSuccess", VAMPError.NO_ADSTOCK, "isContentAvailable is false.");
                }
            }
        }

        @Override
        public void onRequestFailure(TJPlacement placement, TJError error) {
            String placementName = placement.getName();
            // A null SDK message is replaced by "" for the log only. The event below carries
            // error.message unchanged.
            logger.d(String.format("onRequestFailure called. placementName=%s, errorCode=%s, errorMessage=%s",
                            placementName,
                            error.code,
                            (error.message != null) ? error.message:""));

            // Callbacks for other placement names are logged but otherwise ignored, as in the
            // other handlers.
            if (placementName.equals(TapjoyAdapter.this.placementName)) {
                if (eventListener != null) {
                    eventListener.onEvent(new Event(2, getAdNetworkName(),
                            new AdNetworkErrorInfo.Builder("onRequestFailure", VAMPError.ADNETWORK_ERROR)
                                    .setAdNetworkErrorCode(String.valueOf(error.code))
                                    .setAdNetworkErrorMessage(error.message)
                                    .build()));
                }
            }
        }

        @Override
        public void onContentReady(TJPlacement placement) {
            String placementName = placement.getName();
            logger.d("onContentReady called. placementName=" + placementName);
            if (placementName.equals(TapjoyAdapter.this.placementName)) {
                if (eventListener != null) {
                    // Content being ready is reported as a plain event with no error info.
                    eventListener.onEvent(new Event(1, getAdNetworkName()));
                }
            }
        }

        @Override
        public void onContentShow(TJPlacement placement) {
            String placementName = placement.getName();
            logger.d("onContentShow called. placementName=" + placementName);
        }

        @Override
        public void onContentDismiss(TJPlacement placement) {
            String placementName = placement.getName();
            logger.d("onContentDismiss called. placementName=" + placementName);
            if (placementName.equals(TapjoyAdapter.this.placementName)) {
                if (eventListener != null) {
                    // A dismissal after a completed video sends the completion-side event. A
                    // dismissal without one sends a different event that carries a USER_CANCEL
                    // error.
                    Event event = (videoCompleted) ?
                            new Event(16, getAdNetworkName()) :
                            new Event(18, getAdNetworkName(),
                                    new AdNetworkErrorInfo.Builder("onContentDismiss",
                                            VAMPError.USER_CANCEL).build());
                    eventListener.onEvent(event);
                }
            }
            // The next ad starts with its video not completed.
            videoCompleted = false;
        }

        @Override
        public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
            logger.d("onPurchaseRequest called");
        }

        @Override
        public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
            logger.d("onRewardRequest called.");
        }

        @Override
        public void onClick(TJPlacement placement) {
            String placementName = placement.getName();
            logger.d("onClick called. placementName=" + placementName);
            if (placementName.equals(TapjoyAdapter.this.placementName)) {
                if (eventListener != null) {
                    eventListener.onEvent(new Event(64, getAdNetworkName()));
                }
            }
        }
    };

    public final TJPlacementVideoListener videoListener = new TJPlacementVideoListener() {
        @Override
        public void onVideoStart(TJPlacement placement) {
            String placementName = placement.getName();
            logger.d("onVideoStart called. placementName=" + placementName);
            if (placementName.equals(TapjoyAdapter.this.placementName)) {
                if (eventListener != null) {
                    eventListener.onEvent(new Event(4, getAdNetworkName()));
                }
            }
        }

        @Override
        public void onVideoError(TJPlacement placement, String errorMessage) {
            String placementName = placement.getName();
            logger.d("onVideoError called. placementName=" +
                    placementName + ", errorMessage=" + errorMessage);

            if (placementName.equals(TapjoyAdapter.this.placementName)) {
                // A video error for this placement becomes an ADNETWORK_ERROR event carrying the
                // SDK's message.
                onError("onVideoError", VAMPError.ADNETWORK_ERROR, errorMessage);
            }
        }

        @Override
        public void onVideoComplete(TJPlacement placement) {
            String placementName = placement.getName();
            logger.d("onVideoComplete called. placementName=" + placementName);

            // Set before the name check, so completion on any placement marks the next dismissal
            // as completed.
            videoCompleted = true;
            if (placementName.equals(TapjoyAdapter.this.placementName)) {
                if (eventListener != null) {
                    eventListener.onEvent(new Event(40, getAdNetworkName()));
                }
            }
        }
    };
}
