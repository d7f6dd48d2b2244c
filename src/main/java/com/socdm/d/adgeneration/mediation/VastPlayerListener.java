/*
 * Links the video player's events to the mediation. A ready ad is reported as received and then
 * played, a playback failure is reported as a failure, and the first video start fires the
 * mediation's beacon.
 */
package com.socdm.d.adgeneration.mediation;

import android.text.TextUtils;

import com.socdm.adgeneration.utils.BeaconUtils;
import com.socdm.adgeneration.video.ADGPlayerAdListener;
import com.socdm.adgeneration.video.ADGPlayerError;

class VastPlayerListener implements ADGPlayerAdListener {
    private VASTMediation mediation;

    VastPlayerListener(VASTMediation mediation) {
        this.mediation = mediation;
    }

    @Override
    public void onFailedToPlayAd(ADGPlayerError e) {
        mediation.listener.onFailedToReceiveAd();
    }

    @Override
    public void onReadyToPlayAd() {
        // The listener hears of the ad before playback starts.
        mediation.listener.onReceiveAd();
        mediation.playVideo();
    }

    @Override
    public void onStartVideo() {
        // The beacon is cleared after firing, so later starts such as replays skip it.
        if (!TextUtils.isEmpty(mediation.beacon)) {
            BeaconUtils.callBeacon(mediation.beacon);
            mediation.setBeacon("");
        }
    }
}
