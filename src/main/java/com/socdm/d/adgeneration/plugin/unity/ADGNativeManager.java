/*
 * Turns Unity's banner and interstitial calls into tasks that run on the activity's UI thread.
 * Each public method wraps its work in a Runnable and passes it to runOnUiThread, so the calls
 * return at once. The task classes receive this manager and share the banner and interstitial
 * fields below. Tasks queued from one thread run in the order they were queued.
 */
package com.socdm.d.adgeneration.plugin.unity;

import android.view.Gravity;
import android.widget.RelativeLayout;

import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.interstitial.ADGInterstitial;

/**
 * The banner and interstitial calls that Unity makes. Each call runs its task on the Unity
 * activity's UI thread; events go back to the game object named at construction.
 */
public class ADGNativeManager {

	final String gameObjectName;

	ADG adg;
	RelativeLayout bannerContainer;
	RelativeLayout.LayoutParams containerLayoutParams;
	RelativeLayout.LayoutParams bannerLayoutParams;
	boolean isBannerCreating;
	String bannerLocationId;

	ADGInterstitial interstitial;
	String interstitialLocationId;
	boolean isInterstitialCreating;

    public ADGNativeManager(String gameObjectName) {
        this.gameObjectName = gameObjectName;
    }

    /**
     * Creates the banner over the activity and starts loading it.
     */
    public void createBannerAd(String horizontalAlign, String verticalAlign, boolean expandFrame,
            String locationId, String frameSize, int width, int height, float scale, int[] margins,
            boolean enableTestMode, boolean startHidden) {
        // These two fields are set on the calling thread before either task is queued.
        this.bannerLocationId = locationId;
        this.isBannerCreating = true;
        runOnUiThread(new BannerAdCreator(this, horizontalAlign, verticalAlign, expandFrame,
                locationId, frameSize, width, height, scale, margins, enableTestMode, startHidden));
        // StartAdTask is queued after BannerAdCreator, so it runs only once the creator has run.
        runOnUiThread(new StartAdTask(this));
    }

    public void setBannerGravity(String horizontalAlign, String verticalAlign) {
        runOnUiThread(new SetBannerGravityTask(this, horizontalAlign, verticalAlign));
    }

    /**
     * Margins are left, top, right, bottom.
     */
    public void setBannerMargins(int[] margins) {
        runOnUiThread(new SetBannerMarginsTask(this, margins));
    }

    public void showBannerAd() {
        runOnUiThread(new ShowBannerTask(this));
    }

    public void hideBannerAd() {
        runOnUiThread(new HideBannerTask(this));
    }

    public void startBannerAd() {
        runOnUiThread(new StartBannerTask(this));
    }

    public void stopBannerAd() {
        runOnUiThread(new StopBannerTask(this));
    }

    public void createInterstitialAd(String locationId, int backgroundType, int closeButtonType,
            int spanValue, boolean spanFlag, boolean preventAccidentalClick, boolean enableTestMode) {
        // Set on the calling thread, before the creator task runs.
        this.isInterstitialCreating = true;
        runOnUiThread(new InterstitialAdCreator(this, locationId, backgroundType, closeButtonType,
                spanValue, spanFlag, preventAccidentalClick, enableTestMode));
    }

    public void loadInterstitialAd() {
        // The lambda reads interstitial when it runs, not when it is queued. It needs an
        // interstitial to exist by then, so createInterstitialAd must come first.
        runOnUiThread(() -> interstitial.load());
    }

    public void showInterstitialAd() {
        runOnUiThread(() -> interstitial.show());
    }

    public void dismissInterstitialAd() {
        runOnUiThread(() -> interstitial.dismiss());
    }

    /**
     * LEFT, CENTER or RIGHT; any other word gives no horizontal gravity.
     */
    int getHorizontalGravity(String align) {
        // The literal comes first, so a null word gives NO_GRAVITY instead of throwing. Matching
        // is case-sensitive: "CENTER" gives CENTER_HORIZONTAL, but "center" gives NO_GRAVITY.
        if ("LEFT".equals(align)) {
            return Gravity.LEFT;
        } else if ("CENTER".equals(align)) {
            return Gravity.CENTER_HORIZONTAL;
        } else if ("RIGHT".equals(align)) {
            return Gravity.RIGHT;
        }
        return Gravity.NO_GRAVITY;
    }

    /**
     * TOP, CENTER or BOTTOM; any other word gives no vertical gravity.
     */
    int getVerticalGravity(String align) {
        // Matching works as in getHorizontalGravity: null or lowercase words give NO_GRAVITY.
        if ("TOP".equals(align)) {
            return Gravity.TOP;
        } else if ("CENTER".equals(align)) {
            return Gravity.CENTER_VERTICAL;
        } else if ("BOTTOM".equals(align)) {
            return Gravity.BOTTOM;
        }
        return Gravity.NO_GRAVITY;
    }

    private static void runOnUiThread(Runnable task) {
        // Activity.runOnUiThread runs the task at once if the caller is already on the UI thread.
        // Otherwise it posts the task to the UI thread's queue.
        UnityActivityProvider.getActivity().runOnUiThread(task);
    }
}
