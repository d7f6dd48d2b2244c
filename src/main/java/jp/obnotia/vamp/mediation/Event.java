package jp.obnotia.vamp.mediation;

/**
 * One adapter event: its code, the ad network that raised it and, for an error, what went wrong.
 */
public class Event {

    private final int code;
    private final String adNetworkName;
    private final AdNetworkErrorInfo adNetworkErrorInfo;

    public Event(int code, String adNetworkName) {
        this(code, adNetworkName, null);
    }

    public Event(int code, String adNetworkName, AdNetworkErrorInfo adNetworkErrorInfo) {
        this.code = code;
        this.adNetworkName = adNetworkName;
        this.adNetworkErrorInfo = adNetworkErrorInfo;
    }

    public int getCode() {
        return code;
    }

    public String getAdNetworkName() {
        return adNetworkName;
    }

    public AdNetworkErrorInfo getAdNetworkErrorInfo() {
        return adNetworkErrorInfo;
    }
}
