// Stand-in for the Tapjoy ad network SDK (com.tapjoy), which can't be had here.
// Connecting with a key succeeds and an empty key fails; placements come from it. Every answer
// comes on the main thread.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.Hashtable;

public final class Tapjoy {

    static final Handler HANDLER = new Handler(Looper.getMainLooper());
    static final String TAG = "Tapjoy";

    private static final TJPrivacyPolicy PRIVACY_POLICY = new TJPrivacyPolicy();
    private static boolean connected;
    private static boolean limitedConnected;
    private static Activity activity;

    private Tapjoy() {
    }

    /**
     * This stub always returns this fixed string, unlike Tapjoy, which reports the version of the
     * SDK actually linked in.
     */
    public static String getVersion() {
        return "13.1.2";
    }

    public static void setActivity(Activity activity) {
        Tapjoy.activity = activity;
    }

    public static TJPrivacyPolicy getPrivacyPolicy() {
        return PRIVACY_POLICY;
    }

    /**
     * This stub only logs the flags, and success depends on nothing but a non-empty key, unlike
     * Tapjoy, which contacts its servers to connect.
     */
    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags,
                               TJConnectListener listener) {
        Log.d(TAG, "connect " + sdkKey + " " + flags);
        HANDLER.post(() -> {
            connected = !TextUtils.isEmpty(sdkKey);
            if (connected) {
                listener.onConnectSuccess();
            } else {
                listener.onConnectFailure();
            }
        });
    }

    public static void limitedConnect(Context context, String sdkKey, TJConnectListener listener) {
        Log.d(TAG, "limitedConnect " + sdkKey);
        HANDLER.post(() -> {
            limitedConnected = !TextUtils.isEmpty(sdkKey);
            if (limitedConnected) {
                listener.onConnectSuccess();
            } else {
                listener.onConnectFailure();
            }
        });
    }

    public static boolean isConnected() {
        return connected;
    }

    public static boolean isLimitedConnected() {
        return limitedConnected;
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener, false);
    }

    public static TJPlacement getLimitedPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener, true);
    }
}
