/*
 * Connects the video player's callbacks to a media view: once the ad is ready it is shown in that
 * view, start events are ignored, and playback failures are only logged.
 */
package com.socdm.d.adgeneration.nativead;

import com.socdm.adgeneration.utils.LogUtils;
import com.socdm.adgeneration.video.ADGPlayerAdListener;
import com.socdm.adgeneration.video.ADGPlayerError;

class MediaViewPlayerListener implements ADGPlayerAdListener {
    private ADGMediaView mediaView;

    MediaViewPlayerListener(ADGMediaView adgMediaView) {
        this.mediaView = adgMediaView;
    }

    @Override
    public void onReadyToPlayAd() {
        this.mediaView.adPlayer.showAd(this.mediaView);
    }

    @Override
    public void onStartVideo() {
    }

    @Override
    public void onFailedToPlayAd(ADGPlayerError adgPlayerError) {
        LogUtils.e(adgPlayerError.toString());
    }
}
