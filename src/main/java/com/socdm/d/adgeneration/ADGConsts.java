package com.socdm.d.adgeneration;

/**
 * The SDK's shared constants.
 */
public final class ADGConsts {

    private ADGConsts() {
    }

    /**
     * Why an ad was not received.
     */
    public enum ADGErrorCode {
        UNKNOWN,
        COMMUNICATION_ERROR,
        NO_AD,
        NEED_CONNECTION,
        EXCEED_LIMIT,
        RECEIVED_FILLER
    }

    /**
     * The host that embeds the SDK.
     */
    public enum ADGMiddleware {
        UNITY
    }
}
