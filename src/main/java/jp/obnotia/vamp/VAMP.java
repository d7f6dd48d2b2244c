package jp.obnotia.vamp;

/**
 * The mediation SDK's global settings.
 */
public final class VAMP {

    private static final String SDK_VERSION = "3.0.0";

    private static boolean debugMode = false;

    private VAMP() {
    }

    /**
     * In debug mode the ad networks' SDKs log too.
     */
    public static void setDebugMode(boolean debugMode) {
        VAMP.debugMode = debugMode;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static String SDKVersion() {
        return SDK_VERSION;
    }
}
