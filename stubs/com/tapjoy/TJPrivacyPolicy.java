// Stand-in for the Tapjoy ad network SDK (com.tapjoy), which can't be had here.
// It keeps the privacy answers that the app gives.
package com.tapjoy;

public class TJPrivacyPolicy {

    private TJStatus userConsent = TJStatus.UNKNOWN;
    private TJStatus belowConsentAge = TJStatus.UNKNOWN;

    public void setUserConsent(TJStatus userConsent) {
        this.userConsent = userConsent;
    }

    public void setBelowConsentAge(TJStatus belowConsentAge) {
        this.belowConsentAge = belowConsentAge;
    }
}
