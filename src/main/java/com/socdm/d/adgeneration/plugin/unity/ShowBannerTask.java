/*
 * Makes manager.adg VISIBLE again, reversing HideBannerTask. BannerAdCreator must have run first.
 */
package com.socdm.d.adgeneration.plugin.unity;

import android.view.View;

class ShowBannerTask implements Runnable {

	final ADGNativeManager manager;

    ShowBannerTask(ADGNativeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.adg.setVisibility(View.VISIBLE);
    }
}
