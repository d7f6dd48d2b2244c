/*
 * Forwards interstitial events to the Unity object named manager.gameObjectName through
 * UnitySendMessage. Each event maps to a Unity method of the same name, and the payload ends with
 * manager.interstitialLocationId, read when the callback fires. It reports close and
 * reward-completion events, which the banner listener lacks.
 */
package com.socdm.d.adgeneration.plugin.unity;

import com.socdm.d.adgeneration.ADGConsts.ADGErrorCode;
import com.socdm.d.adgeneration.interstitial.ADGInterstitialListener;
import com.unity3d.player.UnityPlayer;

class InterstitialAdListener extends ADGInterstitialListener {

    /**
     * Holds the creator that built this listener; its manager field is how each callback reaches
     * the shared state.
     */
    final InterstitialAdCreator parent;

	InterstitialAdListener(InterstitialAdCreator parent) {
		this.parent = parent;
	}

	@Override
	public void onOpenUrl() {
        // This uses the same Unity method names as banner events, so only the location id in the
        // payload tells the interstitial apart from the banner.
        UnityPlayer.UnitySendMessage(this.parent.manager.gameObjectName, "ADGOpenUrl", "ADGOpenUrl from Android OS " + this.parent.manager.interstitialLocationId);
    }

    @Override
    public void onCloseInterstitial() {
        UnityPlayer.UnitySendMessage(this.parent.manager.gameObjectName, "ADGInterstitialClose", "ADGInterstitialClose from Android OS " + this.parent.manager.interstitialLocationId);
    }

    @Override
    public void onCompleteRewardAd() {
        UnityPlayer.UnitySendMessage(this.parent.manager.gameObjectName, "ADGCompleteRewardAd", "ADGCompleteRewardAd from Android OS " + this.parent.manager.interstitialLocationId);
    }

    @Override
    public void onReceiveAd() {
        UnityPlayer.UnitySendMessage(this.parent.manager.gameObjectName, "ADGReceiveAd", "ADGReceiveAd from Android OS " + this.parent.manager.interstitialLocationId);
    }

    @Override
    public void onFailedToReceiveAd(ADGErrorCode code) {
        // Three codes (UNKNOWN, COMMUNICATION_ERROR, NO_AD) collapse into ADGFailedToReceiveAd.
        // NEED_CONNECTION, EXCEED_LIMIT and RECEIVED_FILLER map one-to-one to their own methods.
        // Any other code reaches default and sends no message at all.
        switch (code) {
            case UNKNOWN:
            case COMMUNICATION_ERROR:
            case NO_AD:
                UnityPlayer.UnitySendMessage(this.parent.manager.gameObjectName, "ADGFailedToReceiveAd", "ADGFailedToReceiveAd from Android OS " + this.parent.manager.interstitialLocationId);
                break;
            case NEED_CONNECTION:
                UnityPlayer.UnitySendMessage(this.parent.manager.gameObjectName, "ADGNeedConnection", "ADGNeedConnection from Android OS " + this.parent.manager.interstitialLocationId);
                break;
            case EXCEED_LIMIT:
                UnityPlayer.UnitySendMessage(this.parent.manager.gameObjectName, "ADGExceedErrorLimit", "ADGExceedErrorLimit from Android OS " + this.parent.manager.interstitialLocationId);
                break;
            case RECEIVED_FILLER:
                UnityPlayer.UnitySendMessage(this.parent.manager.gameObjectName, "ADGReceiveFiller", "ADGReceiveFiller from Android OS " + this.parent.manager.interstitialLocationId);
                break;
            default:
                break;
        }
    }
}
