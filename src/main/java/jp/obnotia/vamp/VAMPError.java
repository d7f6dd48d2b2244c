package jp.obnotia.vamp;

/**
 * Why an ad could not be loaded or shown.
 */
public enum VAMPError {
    UNKNOWN,
    INVALID_PARAMETER,
    NO_ADSTOCK,
    ADNETWORK_ERROR,
    USER_CANCEL
}
