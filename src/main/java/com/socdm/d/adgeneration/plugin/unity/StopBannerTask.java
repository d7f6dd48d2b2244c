/*
 * Stops the banner view manager.adg, undoing StartBannerTask and StartAdTask.
 */
package com.socdm.d.adgeneration.plugin.unity;

class StopBannerTask implements Runnable {

	final ADGNativeManager manager;

    StopBannerTask(ADGNativeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.adg.stop();
    }
}
