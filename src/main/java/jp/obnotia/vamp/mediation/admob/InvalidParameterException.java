package jp.obnotia.vamp.mediation.admob;

/**
 * Thrown when a mediation parameter is missing or blank.
 */
final class InvalidParameterException extends Exception {
}
