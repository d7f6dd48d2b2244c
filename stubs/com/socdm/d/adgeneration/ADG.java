// Stand-in for the ad network's ad view (com.socdm.d.adgeneration.ADG), which can't be had here.
// Started with a location id, it shows a plain placeholder ad of its frame size times its scale
// ("Test" on it in test mode) and reports a received ad on the main thread; an empty location id
// fails with NO_AD. A click on the placeholder reports a click and an opened URL; with the
// accidental-click guard on, clicks in the first second after the ad arrived are ignored.
package com.socdm.d.adgeneration;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.socdm.d.adgeneration.ADGConsts.ADGErrorCode;
import com.socdm.d.adgeneration.ADGConsts.ADGMiddleware;

public class ADG extends FrameLayout {

    private static final long GUARD_MILLIS = 1000L;

    /** The ad sizes in dp. FREE takes the size given to setSize. */
    public enum AdFrameSize {
        SP(320, 50), LARGE(320, 100), RECT(300, 250), TABLET(728, 90), FREE(0, 0);

        private int width;
        private int height;

        AdFrameSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public AdFrameSize setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ADGListener listener;
    private String locationId;
    private AdFrameSize frameSize = AdFrameSize.SP;
    private double scale = 1.0;
    private boolean testMode;
    private boolean preventAccidentalClick;
    private long receivedAt;

    public ADG(Context context) {
        super(context);
    }

    public void setAdListener(ADGListener listener) {
        this.listener = listener;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setAdFrameSize(AdFrameSize frameSize) {
        this.frameSize = frameSize;
    }

    public void setAdScale(double scale) {
        this.scale = scale;
    }

    public void setEnableTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public void setPreventAccidentalClick(boolean preventAccidentalClick) {
        this.preventAccidentalClick = preventAccidentalClick;
    }

    public void setMiddleware(ADGMiddleware middleware) {
    }

    public void setReloadWithVisibilityChanged(boolean reload) {
    }

    public void setFillerRetry(boolean retry) {
    }

    public void setExpandFrame(boolean expand) {
    }

    public boolean hasOwnInterstitialTemplate() {
        return false;
    }

    /** Fetches an ad and shows it in place of the last one. */
    public void start() {
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> {
            if (TextUtils.isEmpty(locationId)) {
                listener.onFailedToReceiveAd(ADGErrorCode.NO_AD);
                return;
            }
            removeAllViews();
            final float density = getResources().getDisplayMetrics().density;
            final TextView ad = new TextView(getContext());
            ad.setText(testMode ? "Test" : "Ad");
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(testMode ? 0xFF2E7D32 : 0xFF1565C0);
            ad.setOnClickListener(view -> click());
            addView(ad, new LayoutParams(Math.round(frameSize.getWidth() * density * (float) scale),
                    Math.round(frameSize.getHeight() * density * (float) scale)));
            receivedAt = SystemClock.uptimeMillis();
            listener.onReceiveAd();
        });
    }

    /** Stops fetching: an ad not yet arrived is dropped. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Counts an impression of the shown ad. */
    public void show() {
        Log.d("ADG", "impression " + locationId);
    }

    private void click() {
        if (preventAccidentalClick && SystemClock.uptimeMillis() - receivedAt < GUARD_MILLIS) {
            return;
        }
        listener.onClickAd();
        listener.onOpenUrl();
    }
}
