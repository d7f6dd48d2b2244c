/*
 * Starts loading on the banner view manager.adg, which BannerAdCreator must have created first.
 */
package com.socdm.d.adgeneration.plugin.unity;

class StartBannerTask implements Runnable {

	final ADGNativeManager manager;

    StartBannerTask(ADGNativeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.adg.start();
    }
}
