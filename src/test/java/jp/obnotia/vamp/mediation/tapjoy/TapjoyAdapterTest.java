/*
 * Tests TapjoyAdapter against the network SDK's classes under Robolectric, recording every Event
 * the adapter reports through its listener. The SDK's connection flags and the connector
 * provider's instance are static, so setUp resets them by reflection and each test begins
 * unconnected. codes() runs the main looper first so events posted there are counted. The tests
 * cover prepare's checks, the privacy values handed to the SDK, the limited connector, one shared
 * connection for concurrent loads, the load-and-show event sequence, error info, and retrying a
 * failed connection.
 */
package jp.obnotia.vamp.mediation.tapjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tapjoy.TJError;
import com.tapjoy.TJPrivacyPolicy;
import com.tapjoy.TJStatus;
import com.tapjoy.Tapjoy;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.obnotia.vamp.VAMPError;
import jp.obnotia.vamp.VAMPPrivacySettings.ChildDirected;
import jp.obnotia.vamp.VAMPPrivacySettings.ConsentStatus;
import jp.obnotia.vamp.VAMPPrivacySettings.UnderAgeOfConsent;
import jp.obnotia.vamp.mediation.AdapterConfiguration;
import jp.obnotia.vamp.mediation.Event;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TapjoyAdapterTest {

    private Activity activity;
    /**
     * Every reported event in order; codes() reads their codes after draining the main looper.
     */
    private final List<Event> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK and the connectors live as long as the process: each test starts a new one.
        field(TapjoyConnectorProvider.class, "instance").set(null, null);
        field(Tapjoy.class, "connected").set(null, false);
        field(Tapjoy.class, "limitedConnected").set(null, false);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        // The fields are private, so access is opened before any get or set.
        field.setAccessible(true);
        return field;
    }

    private static Map<String, String> params(String placement) {
        Map<String, String> params = new HashMap<>();
        params.put("placement", placement);
        return params;
    }

    private static AdapterConfiguration config(String key, Map<String, String> params) {
        return new AdapterConfiguration(key, params, ConsentStatus.UNKNOWN, UnderAgeOfConsent.UNKNOWN,
                ChildDirected.UNKNOWN);
    }

    private TapjoyAdapter prepared(AdapterConfiguration configuration) {
        TapjoyAdapter adapter = new TapjoyAdapter();
        // Asserts that prepare accepted the configuration, so a test never runs on an unprepared
        // adapter.
        assertTrue(adapter.prepare(activity, configuration, events::add));
        return adapter;
    }

    private List<Integer> codes() {
        // Idles first so events posted to the main thread are included.
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> codes = new ArrayList<>();
        for (Event event : events) {
            codes.add(event.getCode());
        }
        return codes;
    }

    /** What the network's SDK was told. */
    private static Object privacy(String name) throws Exception {
        // Reads a private field of the SDK's privacy policy object, showing what the adapter set.
        return field(TJPrivacyPolicy.class, name).get(Tapjoy.getPrivacyPolicy());
    }

    @Test
    public void prepareRefusesMissingOrBlankSettingsAndOtherContexts() {
        TapjoyAdapter adapter = new TapjoyAdapter();
        // Rejected inputs are null parameters, an empty or blank key, a blank placement, and a
        // context that is not an Activity.
        assertFalse(adapter.prepare(activity, config("key", null), events::add));
        assertFalse(adapter.prepare(activity, config("", params("video")), events::add));
        assertFalse(adapter.prepare(activity, config("  ", params("video")), events::add));
        assertFalse(adapter.prepare(activity, config("key", params(" ")), events::add));
        assertFalse(adapter.prepare(RuntimeEnvironment.getApplication(), config("key", params("video")), events::add));
        // Surrounding spaces are trimmed from both the key and the placement before they are kept.
        assertTrue(adapter.prepare(activity, config(" key ", params(" video ")), events::add));
        assertEquals("key", adapter.sdkKey);
        assertEquals("video", adapter.placementName);
    }

    @Test
    public void privacySettingsAreHandedOnAsTheNetworkWantsThem() throws Exception {
        prepared(new AdapterConfiguration("key", params("video"), ConsentStatus.ACCEPTED,
                UnderAgeOfConsent.FALSE, ChildDirected.UNKNOWN));
        // ACCEPTED consent becomes TRUE, and FALSE for under the age of consent becomes FALSE for
        // below the consent age.
        assertSame(TJStatus.TRUE, privacy("userConsent"));
        assertSame(TJStatus.FALSE, privacy("belowConsentAge"));

        prepared(new AdapterConfiguration("key", params("video"), ConsentStatus.DENIED,
                UnderAgeOfConsent.UNKNOWN, ChildDirected.TRUE));
        assertSame(TJStatus.FALSE, privacy("userConsent"));
        // Here under-age is UNKNOWN but child-directed is TRUE, and the SDK is told the user is
        // below the consent age.
        assertSame(TJStatus.TRUE, privacy("belowConsentAge"));

        // Unknown values leave what the SDK was told before.
        prepared(config("key", params("video")));
        assertSame(TJStatus.FALSE, privacy("userConsent"));
        assertSame(TJStatus.TRUE, privacy("belowConsentAge"));
    }

    @Test
    public void limitedConnectUsesTheLimitedConnectorAndName() {
        Map<String, String> params = params("video");
        // The value "TRUE" for limitedConnect switches the adapter to the limited connector and
        // changes its network name.
        params.put("limitedConnect", "TRUE");
        TapjoyAdapter adapter = prepared(config("key", params));
        assertEquals("Tapjoy_c", adapter.getAdNetworkName());
        adapter.load(activity);
        assertEquals(List.of(1), codes());
        assertEquals("Tapjoy_c", events.get(0).getAdNetworkName());
        // Only the limited connector was initialized, and the ordinary one was left alone.
        assertSame(TapjoyConnector.State.INITIALIZED, TapjoyConnectorProvider.getInstance().getConnector(true).state);
        assertSame(TapjoyConnector.State.NOT_INITIALIZED, TapjoyConnectorProvider.getInstance().getConnector(false).state);
    }

    @Test
    public void loadsWhileConnectingShareOneConnection() {
        TapjoyAdapter first = prepared(config("key", params("video")));
        TapjoyAdapter second = prepared(config("key", params("video")));
        first.load(activity);
        second.load(activity);
        // Both loads report code 1 and both adapters become ready.
        assertEquals(List.of(1, 1), codes());
        assertTrue(first.isReady());
        assertTrue(second.isReady());
        // The SDK logged only one connect line, so the second load waited on the first connection
        // instead of opening its own.
        assertEquals(1, ShadowLog.getLogsForTag("Tapjoy").stream().filter(l -> l.msg.startsWith("connect ")).count());
    }

    @Test
    public void loadThenShowReportsReadyStartCompleteAndClose() {
        TapjoyAdapter adapter = prepared(config("key", params("video")));
        assertFalse(adapter.isReady());
        adapter.load(activity);
        assertEquals(List.of(1), codes());
        assertTrue(adapter.isReady());
        adapter.show(activity);
        // One show produces codes 4, 40 and 16 after the load's 1.
        assertEquals(List.of(1, 4, 40, 16), codes());

        // Over the live connection the placement is requested at once; this ad is closed before
        // its video ends, and destroy drops it.
        adapter.load(activity);
        assertEquals(List.of(1, 4, 40, 16, 1), codes());
        // The callbacks are called directly, and a start followed by a dismiss with no completion
        // reports 4 then 18.
        adapter.videoListener.onVideoStart(adapter.placement);
        adapter.placementListener.onContentDismiss(adapter.placement);
        assertEquals(List.of(1, 4, 40, 16, 1, 4, 18), codes());
        adapter.destroy();
        assertFalse(adapter.isReady());
        adapter.show(activity);
        // A show after destroy reports code 2 with INVALID_PARAMETER, the eighth event overall.
        assertEquals(List.of(1, 4, 40, 16, 1, 4, 18, 2), codes());
        assertSame(VAMPError.INVALID_PARAMETER, events.get(7).getAdNetworkErrorInfo().getError());
    }

    @Test
    public void failuresCarryTheirErrorInfo() {
        TapjoyAdapter adapter = prepared(config("key", params("video")));
        // Showing before any load, and loading with a non-Activity context, each report code 2
        // with INVALID_PARAMETER.
        adapter.show(activity);
        adapter.load(RuntimeEnvironment.getApplication());
        assertEquals(List.of(2, 2), codes());
        assertSame(VAMPError.INVALID_PARAMETER, events.get(0).getAdNetworkErrorInfo().getError());
        assertSame(VAMPError.INVALID_PARAMETER, events.get(1).getAdNetworkErrorInfo().getError());

        events.clear();
        adapter.load(activity);
        // Drains the load's events so the clear that follows leaves only the callbacks' events.
        codes();
        events.clear();
        adapter.placementListener.onRequestFailure(adapter.placement, new TJError(5, "no fill"));
        adapter.placementListener.onContentDismiss(adapter.placement);
        // A request failure reports code 2 with ADNETWORK_ERROR and the SDK's code and message,
        // the code turned into the string "5". A dismiss reports 18 with USER_CANCEL.
        assertEquals(List.of(2, 18), codes());
        assertSame(VAMPError.ADNETWORK_ERROR, events.get(0).getAdNetworkErrorInfo().getError());
        assertEquals("5", events.get(0).getAdNetworkErrorInfo().getAdNetworkErrorCode());
        assertEquals("no fill", events.get(0).getAdNetworkErrorInfo().getAdNetworkErrorMessage());
        assertSame(VAMPError.USER_CANCEL, events.get(1).getAdNetworkErrorInfo().getError());
    }

    @Test
    public void failedConnectionTellsEveryWaitingLoadAndCanBeTriedAgain() {
        TapjoyAdapter adapter = new TapjoyAdapter();
        adapter.prepare(activity, config("key", params("video")), events::add);
        // Blanked after prepare, which would refuse it, so the connection attempt itself fails.
        adapter.sdkKey = "";
        adapter.load(activity);
        assertEquals(List.of(2), codes());
        assertSame(VAMPError.UNKNOWN, events.get(0).getAdNetworkErrorInfo().getError());
        // The failed connection leaves the connector at NOT_INITIALIZED, which lets the next load
        // try again.
        assertSame(TapjoyConnector.State.NOT_INITIALIZED, TapjoyConnectorProvider.getInstance().getConnector(false).state);

        events.clear();
        adapter.sdkKey = "key";
        // With the key restored, the same adapter connects and reports 1.
        adapter.load(activity);
        assertEquals(List.of(1), codes());
    }
}
