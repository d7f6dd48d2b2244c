/*
 * Builds the banner when run: it makes a full-screen RelativeLayout container aligned by the
 * requested gravity, adds it to the current activity, configures an ADG view from the captured
 * settings and places the view inside the container. It writes bannerContainer,
 * containerLayoutParams, adg and bannerLayoutParams onto the shared manager. The show, hide,
 * start, stop, gravity and margin tasks read those fields later, so this task must run before any
 * of them. It clears manager.isBannerCreating only as its last step, after the whole setup is
 * done.
 */
package com.socdm.d.adgeneration.plugin.unity;

import android.view.View;
import android.widget.RelativeLayout;

import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;

class BannerAdCreator implements Runnable {

	final ADGNativeManager manager;
    final String horizontalAlign;
    final String verticalAlign;
    final boolean expandFrame;
    final String locationId;
    final String frameSize;
    final int width;
    final int height;
    final float scale;
    final int[] margins;
    final boolean enableTestMode;
    final boolean startHidden;

    BannerAdCreator(
            ADGNativeManager manager, String horizontalAlign, String verticalAlign, boolean expandFrame,
            String locationId, String frameSize, int width, int height, float scale, int[] margins,
            boolean enableTestMode, boolean startHidden) {
        this.manager = manager;
        this.horizontalAlign = horizontalAlign;
        this.verticalAlign = verticalAlign;
        this.expandFrame = expandFrame;
        this.locationId = locationId;
        this.frameSize = frameSize;
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.margins = margins;
        this.enableTestMode = enableTestMode;
        this.startHidden = startHidden;
    }

    @Override
    public void run() {
        // The container fills its parent (see the MATCH_PARENT params below), so its gravity can
        // place the wrapped banner on any edge or corner of the screen.
        manager.bannerContainer = new RelativeLayout(UnityActivityProvider.getActivity());

        int hg = manager.getHorizontalGravity(this.horizontalAlign);
        int vg = manager.getVerticalGravity(this.verticalAlign);
        // Horizontal and vertical gravity are separate bit flags, so OR-ing them gives one value
        // that holds both alignments.
        manager.bannerContainer.setGravity(hg | vg);

        manager.containerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        UnityActivityProvider.getActivity().addContentView(manager.bannerContainer, manager.containerLayoutParams);

        manager.adg = new ADG(UnityActivityProvider.getActivity());
        manager.adg.setMiddleware(ADGConsts.ADGMiddleware.UNITY);
        manager.adg.setReloadWithVisibilityChanged(true);
        manager.adg.setFillerRetry(true);
        manager.adg.setExpandFrame(this.expandFrame);
        // The listener gets this creator so it can reach the manager's gameObjectName and
        // bannerLocationId when events arrive.
        manager.adg.setAdListener(new BannerAdListener(this));

        manager.adg.setLocationId(this.locationId);
        // SP is the fallback. FREE is used only when both width and height are positive, so FREE
        // with a width of 0 ends up as SP. Unknown strings also give SP, and frameSize must not be
        // null because equals is called on it.
        ADG.AdFrameSize adFrameSize = ADG.AdFrameSize.SP;
        if (this.frameSize.equals("FREE") && this.width > 0 && this.height > 0) {
            manager.adg.setAdFrameSize(ADG.AdFrameSize.FREE.setSize(this.width, this.height));
        } else {
            if (this.frameSize.equals("SP")) {
                adFrameSize = ADG.AdFrameSize.SP;
            } else if (this.frameSize.equals("LARGE")) {
                adFrameSize = ADG.AdFrameSize.LARGE;
            } else if (this.frameSize.equals("RECT")) {
                adFrameSize = ADG.AdFrameSize.RECT;
            } else if (this.frameSize.equals("TABLET")) {
                adFrameSize = ADG.AdFrameSize.TABLET;
            }
            manager.adg.setAdFrameSize(adFrameSize);
        }

        // Kept on the manager so that SetBannerMarginsTask can change these same params later.
        manager.bannerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The scale is applied only when it differs from 1.0 by more than 0.01, so 1.005 is
        // ignored and 1.5 is applied.
        if (Math.abs(1.0 - this.scale) > 0.01) {
            manager.adg.setAdScale(this.scale);
        }

        // The margins are read as left, top, right, bottom. An array with fewer than four entries
        // leaves the banner with no margins.
        if (this.margins != null && this.margins.length > 3) {
            manager.bannerLayoutParams.setMargins(this.margins[0], this.margins[1], this.margins[2], this.margins[3]);
        }

        manager.adg.setEnableTestMode(this.enableTestMode);
        if (this.startHidden) {
            manager.adg.setVisibility(View.INVISIBLE);
        } else {
            manager.adg.setVisibility(View.VISIBLE);
        }

        manager.bannerContainer.addView(manager.adg, manager.bannerLayoutParams);

        manager.isBannerCreating = false;
    }
}
