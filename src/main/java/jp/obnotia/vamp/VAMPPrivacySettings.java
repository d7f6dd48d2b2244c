package jp.obnotia.vamp;

/**
 * The user's privacy answers that the mediation SDK hands to each ad network.
 */
public final class VAMPPrivacySettings {

    private VAMPPrivacySettings() {
    }

    /** Whether the user accepted personalised ads. */
    public enum ConsentStatus {
        UNKNOWN,
        ACCEPTED,
        DENIED
    }

    /** Whether the user is under the age of consent. */
    public enum UnderAgeOfConsent {
        UNKNOWN,
        TRUE,
        FALSE
    }

    /** Whether the app is directed at children. */
    public enum ChildDirected {
        UNKNOWN,
        TRUE,
        FALSE
    }
}
