/*
 * Holds the details of a failed ad network call: the calling method's name, the VAMPError, and an
 * optional code and message from the network. Instances can only be made through Builder. Its
 * constructor takes the two required values, its setters return the builder so calls can be
 * chained, and build copies all four fields into a new object.
 */
package jp.obnotia.vamp.mediation;

import jp.obnotia.vamp.VAMPError;

public class AdNetworkErrorInfo {

    private String methodName;

    private String adNetworkErrorCode;

    private String adNetworkErrorMessage;

    private VAMPError error;

    /**
     * Each build call makes a separate instance from the builder's current values, so one builder
     * can produce several infos, and any field never set stays null.
     */
    public static class Builder {

        private String methodName;

        private String adNetworkErrorCode;

        private String adNetworkErrorMessage;

        private VAMPError error;

        public Builder(String methodName, VAMPError error) {
            this.methodName = methodName;
            this.error = error;
        }

        public AdNetworkErrorInfo build() {
            AdNetworkErrorInfo info = new AdNetworkErrorInfo();

            info.methodName = this.methodName;
            info.adNetworkErrorCode = this.adNetworkErrorCode;
            info.adNetworkErrorMessage = this.adNetworkErrorMessage;
            info.error = this.error;

            return info;
        }

        public Builder setAdNetworkErrorCode(String code) {
            this.adNetworkErrorCode = code;
            return this;
        }

        public Builder setAdNetworkErrorMessage(String message) {
            this.adNetworkErrorMessage = message;
            return this;
        }
    }

    private AdNetworkErrorInfo() {
    }

    public String getAdNetworkErrorCode() {
        return adNetworkErrorCode;
    }

    public String getAdNetworkErrorMessage() {
        return adNetworkErrorMessage;
    }

    public VAMPError getError() {
        return error;
    }

    public String getMethodName() {
        return methodName;
    }
}
