/*
 * Runnable that asks the manager's requesting object to load the stored ad XML, logging an error
 * instead when requesting is null.
 */
package com.socdm.adgeneration.video;

import com.socdm.adgeneration.utils.LogUtils;

class PlayerAdLoader implements Runnable {
    private ADGPlayerAdManager manager;

    PlayerAdLoader(ADGPlayerAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (this.manager.requesting == null) {
            LogUtils.e("Requesting is null");
        } else {
            this.manager.requesting.loadXML(this.manager.adXml);
        }
    }
}
