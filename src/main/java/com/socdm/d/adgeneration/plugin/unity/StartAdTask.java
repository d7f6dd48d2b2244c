/*
 * Calls start on manager.adg, the banner view, exactly as StartBannerTask does.
 */
package com.socdm.d.adgeneration.plugin.unity;

class StartAdTask implements Runnable {

	final ADGNativeManager manager;

    StartAdTask(ADGNativeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.adg.start();
    }
}
