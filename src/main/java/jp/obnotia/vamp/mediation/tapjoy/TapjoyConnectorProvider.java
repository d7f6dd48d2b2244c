package jp.obnotia.vamp.mediation.tapjoy;

/**
 * Holds one connector for each connection mode, so all adapters of a mode share its connection.
 */
final class TapjoyConnectorProvider {

    private static TapjoyConnectorProvider instance;

    private final TapjoyConnector defaultConnector = new TapjoyDefaultConnector();
    private final TapjoyConnector limitedConnector = new TapjoyLimitedConnector();

    private TapjoyConnectorProvider() {
    }

    static synchronized TapjoyConnectorProvider getInstance() {
        if (instance == null) {
            instance = new TapjoyConnectorProvider();
        }
        return instance;
    }

    TapjoyConnector getConnector(boolean limited) {
        return limited ? limitedConnector : defaultConnector;
    }
}
