/*
 * Hides the banner by making manager.adg INVISIBLE. BannerAdCreator must have created the view
 * first.
 */
package com.socdm.d.adgeneration.plugin.unity;

import android.view.View;

class HideBannerTask implements Runnable {

	final ADGNativeManager manager;

    HideBannerTask(ADGNativeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.adg.setVisibility(View.INVISIBLE);
    }
}
