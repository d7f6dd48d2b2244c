/*
 * Checks how ADGNativeManager lays banner and interstitial ads over a Unity activity and what it
 * sends back to Unity. Every Unity message appears as a log line under UnityPlayer.TAG.
 * unityMessages runs the main looper, gathers those lines and clears the log, so each assertion
 * sees only what the latest calls produced. Banner tests inspect the container view added to the
 * activity's content, and interstitial tests inspect the latest popup window Robolectric recorded.
 */
package com.socdm.d.adgeneration.plugin.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.socdm.d.adgeneration.ADGConsts.ADGErrorCode;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ADGNativeManagerTest {

    private Activity activity;
    private ADGNativeManager manager;

    @Before
    public void setUp() {
        // Set up first so a running Unity activity exists whose content view the banner is added
        // to.
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        manager = new ADGNativeManager("AdObject");
    }

    private static List<String> unityMessages() {
        // Runs work queued on the main thread so messages posted by the manager are logged before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        final List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg);
        }
        // Clearing makes the next call return only messages sent after this one.
        ShadowLog.clear();
        return messages;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void createdBannerIsLaidOverTheActivityAndLoads() {
        // The margin array {1, 2, 3, 4} is read with left first and bottom fourth, as the
        // assertions below show.
        manager.createBannerAd("RIGHT", "BOTTOM", false, "48547", "RECT", 0, 0, 1.0f,
                new int[] {1, 2, 3, 4}, true, false);
        // Unity receives "object.method(text)", where the text names the method and ends with the
        // location id 48547.
        assertEquals(List.of("AdObject.ADGReceiveAd(ADGReceiveAd from Android OS 48547)"), unityMessages());

        final ViewGroup content = activity.findViewById(android.R.id.content);
        // The container is the content view's last child, so it lies over the Unity view.
        assertSame(manager.bannerContainer, content.getChildAt(content.getChildCount() - 1));
        // "RIGHT" and "BOTTOM" combine into one gravity value on the container.
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, manager.bannerContainer.getGravity());
        assertSame(manager.adg, manager.bannerContainer.getChildAt(0));
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) manager.adg.getLayoutParams();
        assertEquals(1, params.leftMargin);
        assertEquals(4, params.bottomMargin);
        final TextView ad = (TextView) manager.adg.getChildAt(0);
        assertEquals("Test", ad.getText().toString());
        final float density = activity.getResources().getDisplayMetrics().density;
        // The "RECT" size gives an ad 300 dp wide, rounded to pixels, for example 300 px at
        // density 1.0 or 600 px at 2.0.
        assertEquals(Math.round(300 * density), ad.getLayoutParams().width);
        assertEquals(View.VISIBLE, manager.adg.getVisibility());

        // Clicking the ad itself reports an open-URL message for the same location id.
        ad.performClick();
        assertEquals(List.of("AdObject.ADGOpenUrl(ADGOpenUrl from Android OS 48547)"), unityMessages());
    }

    @Test
    public void bannerCallsChangeItsPlaceAndVisibility() {
        // With the two last booleans flipped against the first test, the banner starts invisible
        // and shows "Ad" instead of "Test".
        manager.createBannerAd("LEFT", "TOP", false, "48547", "SP", 0, 0, 2.0f, null, false, true);
        // Drains the load messages so they do not leak into later assertions.
        unityMessages();
        assertEquals(View.INVISIBLE, manager.adg.getVisibility());
        assertEquals("Ad", ((TextView) manager.adg.getChildAt(0)).getText().toString());

        manager.setBannerGravity("CENTER", "CENTER");
        assertEquals(Gravity.CENTER, manager.bannerContainer.getGravity());
        manager.setBannerMargins(new int[] {5, 6, 7, 8});
        // The second array value sets the top margin.
        assertEquals(6, ((RelativeLayout.LayoutParams) manager.adg.getLayoutParams()).topMargin);
        // An array with fewer than four values leaves the margins as they were, so the top margin
        // stays 6.
        manager.setBannerMargins(new int[] {9});
        assertEquals(6, ((RelativeLayout.LayoutParams) manager.adg.getLayoutParams()).topMargin);
        manager.showBannerAd();
        assertEquals(View.VISIBLE, manager.adg.getVisibility());
        manager.hideBannerAd();
        assertEquals(View.INVISIBLE, manager.adg.getVisibility());
    }

    @Test
    public void stopDropsAnAdNotYetArrivedAndStartFetchesANewOne() {
        manager.createBannerAd("LEFT", "TOP", false, "48547", "SP", 0, 0, 1.0f, null, false, false);
        // Stopping before the ad arrived drops it, so Unity hears nothing until the next start.
        manager.stopBannerAd();
        assertEquals(List.of(), unityMessages());
        manager.startBannerAd();
        assertEquals(List.of("AdObject.ADGReceiveAd(ADGReceiveAd from Android OS 48547)"), unityMessages());
    }

    @Test
    public void bannerWithoutLocationIdFails() {
        // An empty location id fails at once, and the message ends with that empty id.
        manager.createBannerAd("LEFT", "TOP", false, "", "SP", 0, 0, 1.0f, null, false, false);
        assertEquals(List.of("AdObject.ADGFailedToReceiveAd(ADGFailedToReceiveAd from Android OS )"), unityMessages());
    }

    @Test
    public void eachErrorCodeReachesUnityUnderItsOwnMethod() {
        // These ids become the message suffixes "b" and "i" of the two listeners below.
        manager.bannerLocationId = "b";
        manager.interstitialLocationId = "i";
        final BannerAdListener banner = new BannerAdListener(new BannerAdCreator(manager, "LEFT", "TOP",
                false, "b", "SP", 0, 0, 1.0f, null, false, false));
        final InterstitialAdListener interstitial = new InterstitialAdListener(new InterstitialAdCreator(
                manager, "i", 0, 0, 0, false, false, false));
        // Indexed by error-code ordinal, with the first three codes all mapping to
        // ADGFailedToReceiveAd. The array needs one entry per ADGErrorCode value, in declaration
        // order, or the lookup below goes out of bounds.
        final String[] methods = {"ADGFailedToReceiveAd", "ADGFailedToReceiveAd", "ADGFailedToReceiveAd",
            "ADGNeedConnection", "ADGExceedErrorLimit", "ADGReceiveFiller"};
        for (ADGErrorCode code : ADGErrorCode.values()) {
            banner.onFailedToReceiveAd(code);
            interstitial.onFailedToReceiveAd(code);
            final String method = methods[code.ordinal()];
            // Both messages come from one drain, banner first, so each code's pair is checked on
            // its own.
            assertEquals(List.of("AdObject." + method + "(" + method + " from Android OS b)",
                    "AdObject." + method + "(" + method + " from Android OS i)"), unityMessages());
        }
    }

    @Test
    public void interstitialLoadsShowsAndClosesWithAMessage() {
        manager.createInterstitialAd("50000", 1, 2, 0, false, false, true);
        manager.loadInterstitialAd();
        assertEquals(List.of("AdObject.ADGReceiveAd(ADGReceiveAd from Android OS 50000)"), unityMessages());
        manager.showInterstitialAd();
        unityMessages();
        final PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        final ViewGroup window = (ViewGroup) popup.getContentView();
        // The popup's content holds the close button as its second child.
        final Button close = (Button) window.getChildAt(1);
        assertEquals("Close", close.getText().toString());
        // Closing through the button hides the popup and reports ADGInterstitialClose with the
        // location id.
        close.performClick();
        assertFalse(popup.isShowing());
        assertEquals(List.of("AdObject.ADGInterstitialClose(ADGInterstitialClose from Android OS 50000)"),
                unityMessages());

        // The manager's close does the same.
        manager.loadInterstitialAd();
        manager.showInterstitialAd();
        unityMessages();
        // The same PopupWindow object opens again on the second show.
        assertTrue(popup.isShowing());
        manager.dismissInterstitialAd();
        assertFalse(popup.isShowing());
        assertEquals(List.of("AdObject.ADGInterstitialClose(ADGInterstitialClose from Android OS 50000)"),
                unityMessages());
    }

    @Test
    public void spanOpensOnlyEveryThirdShowAndItsCountsAreKept() {
        // A span of 3 here means only every third show opens the window, and the first show opens
        // nothing.
        manager.createInterstitialAd("60000", 0, 0, 3, true, false, false);
        manager.loadInterstitialAd();
        manager.showInterstitialAd();
        unityMessages();
        assertNull(latestPopup());

        // A new interstitial reads the counts that the last one saved.
        final ADGNativeManager again = new ADGNativeManager("AdObject");
        again.createInterstitialAd("60000", 0, 0, 3, true, false, false);
        again.loadInterstitialAd();
        again.showInterstitialAd();
        unityMessages();
        assertNull(latestPopup());
        again.showInterstitialAd();
        unityMessages();
        assertTrue(latestPopup().isShowing());
    }

    @Test
    public void showBeforeTheAdArrivedOpensTheWindowWhenItDoes() {
        manager.createInterstitialAd("70000", 0, 0, 0, false, false, false);
        // Showing before any load opens no window yet.
        manager.showInterstitialAd();
        unityMessages();
        assertNull(latestPopup());
        manager.loadInterstitialAd();
        unityMessages();
        // The load that follows opens the window without another show call.
        assertTrue(latestPopup().isShowing());
    }
}
