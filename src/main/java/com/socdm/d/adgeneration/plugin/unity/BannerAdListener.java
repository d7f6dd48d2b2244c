/*
 * Forwards banner ad events to Unity by calling UnitySendMessage on the object named
 * manager.gameObjectName. The Unity method is named after the event, and the payload string ends
 * with the manager's bannerLocationId, which is read when the callback fires. Failure codes are
 * grouped into four Unity messages, and codes not listed send nothing.
 */
package com.socdm.d.adgeneration.plugin.unity;

import com.socdm.d.adgeneration.ADGConsts.ADGErrorCode;
import com.socdm.d.adgeneration.ADGListener;
import com.unity3d.player.UnityPlayer;

class BannerAdListener extends ADGListener {

	final BannerAdCreator parent;

    BannerAdListener(BannerAdCreator parent) {
        this.parent = parent;
    }

    @Override
    public void onReceiveAd() {
        UnityPlayer.UnitySendMessage(this.parent.manager.gameObjectName, "ADGReceiveAd", "ADGReceiveAd from Android OS " + this.parent.manager.bannerLocationId);
    }

    @Override
    public void onOpenUrl() {
        UnityPlayer.UnitySendMessage(this.parent.manager.gameObjectName, "ADGOpenUrl", "ADGOpenUrl from Android OS " + this.parent.manager.bannerLocationId);
    }

    @Override
    public void onFailedToReceiveAd(ADGErrorCode code) {
        // UNKNOWN, COMMUNICATION_ERROR and NO_AD all report as one generic failure.
        // NEED_CONNECTION, EXCEED_LIMIT and RECEIVED_FILLER each have their own Unity method.
        switch (code) {
            case UNKNOWN:
            case COMMUNICATION_ERROR:
            case NO_AD:
                UnityPlayer.UnitySendMessage(this.parent.manager.gameObjectName, "ADGFailedToReceiveAd", "ADGFailedToReceiveAd from Android OS " + this.parent.manager.bannerLocationId);
                break;
            case NEED_CONNECTION:
                UnityPlayer.UnitySendMessage(this.parent.manager.gameObjectName, "ADGNeedConnection", "ADGNeedConnection from Android OS " + this.parent.manager.bannerLocationId);
                break;
            case EXCEED_LIMIT:
                UnityPlayer.UnitySendMessage(this.parent.manager.gameObjectName, "ADGExceedErrorLimit", "ADGExceedErrorLimit from Android OS " + this.parent.manager.bannerLocationId);
                break;
            case RECEIVED_FILLER:
                UnityPlayer.UnitySendMessage(this.parent.manager.gameObjectName, "ADGReceiveFiller", "ADGReceiveFiller from Android OS " + this.parent.manager.bannerLocationId);
                break;
            default:
                break;
        }
    }
}
