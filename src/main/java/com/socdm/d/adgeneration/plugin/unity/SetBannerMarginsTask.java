/*
 * Updates the banner's margins on the stored layout params and reapplies them to manager.adg. It
 * needs bannerLayoutParams and adg from BannerAdCreator.
 */
package com.socdm.d.adgeneration.plugin.unity;

class SetBannerMarginsTask implements Runnable {

	final ADGNativeManager manager;
    final int[] margins;

    SetBannerMarginsTask(ADGNativeManager manager, int[] margins) {
        this.manager = manager;
        this.margins = margins;
    }

    @Override
    public void run() {
        // Null arrays, or arrays with fewer than four entries, leave the margins unchanged.
        if (this.margins == null || this.margins.length <= 3)
            return;
        manager.bannerLayoutParams.setMargins(
                this.margins[0],
                this.margins[1],
                this.margins[2],
                this.margins[3]);
        // The params are set again so the view takes up the changed margins.
        manager.adg.setLayoutParams(manager.bannerLayoutParams);
    }
}
