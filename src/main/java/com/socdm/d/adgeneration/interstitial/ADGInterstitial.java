package com.socdm.d.adgeneration.interstitial;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts.ADGMiddleware;

/**
 * A full-screen interstitial: an ad view in a popup window over the activity, with a background
 * and a close button. load() fetches the ad; show() opens the window once the ad is ready and
 * the show span allows it.
 */
public class ADGInterstitial {

    /** Background colours by background type; unknown types take the first. */
    private static final int[] BACKGROUND_COLORS = {0xCC000000, 0xCCFFFFFF, 0xCC1A237E};
    /** Close button colours by close-button type; unknown types take the first. */
    private static final int[] CLOSE_BUTTON_COLORS = {0xFF424242, 0xFFD32F2F, 0xFF1976D2};

    final Activity activity;
    final Handler handler = new Handler(Looper.getMainLooper());
    final ADG adg;
    ADGInterstitialListener adListener;
    boolean isReady;
    final PopupWindow popupWindow;

    private final FrameLayout background;
    private final Button closeButton;
    private final AdShowCountStore showCountStore;
    private String locationId;
    /** A show was asked before the ad arrived: the window opens when it does. */
    private boolean showPending;

    public ADGInterstitial(Activity activity) {
        this.activity = activity;
        this.showCountStore = new AdShowCountStore(activity);
        this.adg = new ADG(activity);
        this.adg.setAdFrameSize(ADG.AdFrameSize.RECT);
        this.adg.setAdListener(new InterstitialAdListenerProxy(this) {
            @Override
            public void onReceiveAd() {
                isReady = true;
                super.onReceiveAd();
                if (showPending) {
                    showPending = false;
                    handler.post(new ShowInterstitialRunnable(ADGInterstitial.this));
                }
            }
        });

        this.background = new FrameLayout(activity);
        this.background.addView(this.adg, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        this.closeButton = new Button(activity);
        this.closeButton.setText("Close");
        this.closeButton.setTextColor(Color.WHITE);
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        this.background.addView(this.closeButton, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        setBackgroundType(0);
        setCloseButtonType(0);

        this.popupWindow = new PopupWindow(this.background,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.popupWindow.setOnDismissListener(new InterstitialDismissListener(this));
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
        this.adg.setLocationId(locationId);
    }

    public void setMiddleware(ADGMiddleware middleware) {
        this.adg.setMiddleware(middleware);
    }

    public void setEnableTestMode(boolean enableTestMode) {
        this.adg.setEnableTestMode(enableTestMode);
    }

    public void setPreventAccidentalClick(boolean preventAccidentalClick) {
        this.adg.setPreventAccidentalClick(preventAccidentalClick);
    }

    public void setBackgroundType(int backgroundType) {
        this.background.setBackgroundColor(colorOf(BACKGROUND_COLORS, backgroundType));
    }

    public void setCloseButtonType(int closeButtonType) {
        this.closeButton.setBackgroundColor(colorOf(CLOSE_BUTTON_COLORS, closeButtonType));
    }

    /**
     * With the flag on, only every span-th show call opens the window. The counts are kept per
     * location id, so set the location id first.
     */
    public void setSpan(int span, boolean flag) {
        this.showCountStore.setEntry(this.locationId, span, flag);
    }

    public void setAdListener(ADGInterstitialListener adListener) {
        this.adListener = adListener;
    }

    public void load() {
        this.adg.start();
    }

    public void show() {
        this.showCountStore.incrementCount(this.locationId);
        if (!this.showCountStore.shouldShow(this.locationId)) {
            return;
        }
        this.showCountStore.resetCount(this.locationId);
        this.showPending = !this.isReady;
        this.handler.post(new ShowInterstitialRunnable(this));
    }

    /**
     * Closes the window. The ad is used up: the next show needs a new load.
     */
    public void dismiss() {
        this.isReady = false;
        this.showPending = false;
        this.adg.stop();
        this.popupWindow.dismiss();
    }

    void callADGShow() {
        this.adg.show();
    }

    private static int colorOf(int[] colors, int type) {
        return type >= 0 && type < colors.length ? colors[type] : colors[0];
    }
}
