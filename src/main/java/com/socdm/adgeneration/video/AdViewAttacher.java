/*
 * Attaches a new ad view to the given parent when the manager is ready, or reports a NO_AD failure
 * otherwise. It writes adView and parentView directly on the manager and then calls
 * handleAdViewAttached with it.
 */
package com.socdm.adgeneration.video;

import android.view.ViewGroup;

import com.socdm.d.adgeneration.video.utils.Views;
import com.socdm.d.adgeneration.video.view.AdView;

class AdViewAttacher implements Runnable {
    private ADGPlayerAdManager manager;
    private ADGPlayerAdManager viewManager;
    private ViewGroup parent;

    AdViewAttacher(ADGPlayerAdManager manager, ADGPlayerAdManager viewManager, ViewGroup parent) {
        this.manager = manager;
        this.viewManager = viewManager;
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.manager.isReady()) {
            // Removes the earlier ad view from its parent first, so a repeated attach does not
            // leave the old view in place.
            if (this.manager.adView != null) {
                Views.removeFromParent(this.manager.adView);
                this.manager.adView = null;
            }

            this.manager.adView = new AdView(this.manager.context, this.viewManager);
            this.manager.parentView = this.parent;
            // The view fills the parent's width and takes the height its content needs.
            this.manager.parentView.addView(this.manager.adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ADGPlayerAdManager.handleAdViewAttached(this.manager);
        } else {
            this.manager.onFailedToPlayAd(ADGPlayerError.NO_AD);
        }
    }
}
