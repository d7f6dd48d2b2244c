/*
 * Holds what an adapter is prepared with: the network's ad id, its mediation parameters and the
 * user's three privacy answers. The constructor sets each field once, and each getter returns it
 * unchanged. The map is kept as the reference passed in, so a later change the caller makes to it
 * shows through getMediationParams.
 */
package jp.obnotia.vamp.mediation;

import java.util.Map;

import jp.obnotia.vamp.VAMPPrivacySettings;

/**
 * What the mediation SDK hands an adapter to prepare with: the network's ad id, its mediation
 * parameters and the user's privacy settings.
 */
public class AdapterConfiguration {

    private final String adID;
    /**
     * Keys and values come from the mediation side as plain strings; this class neither reads nor
     * checks them.
     */
    private final Map<String, String> mediationParams;
    private final VAMPPrivacySettings.ConsentStatus consentStatus;
    private final VAMPPrivacySettings.UnderAgeOfConsent underAgeOfConsent;
    private final VAMPPrivacySettings.ChildDirected childDirected;

    /**
     * No argument is checked, so a null is stored and later returned by its getter as is.
     */
    public AdapterConfiguration(String adID, Map<String, String> mediationParams,
                                VAMPPrivacySettings.ConsentStatus consentStatus,
                                VAMPPrivacySettings.UnderAgeOfConsent underAgeOfConsent,
                                VAMPPrivacySettings.ChildDirected childDirected) {
        this.adID = adID;
        this.mediationParams = mediationParams;
        this.consentStatus = consentStatus;
        this.underAgeOfConsent = underAgeOfConsent;
        this.childDirected = childDirected;
    }

    public String getAdID() {
        return adID;
    }

    public Map<String, String> getMediationParams() {
        return mediationParams;
    }

    public VAMPPrivacySettings.ConsentStatus getConsentStatus() {
        return consentStatus;
    }

    public VAMPPrivacySettings.UnderAgeOfConsent getUnderAgeOfConsent() {
        return underAgeOfConsent;
    }

    public VAMPPrivacySettings.ChildDirected getChildDirected() {
        return childDirected;
    }
}
