/*
 * Stands between a mediation adapter and ADGNativeInterface. Each adapter event first updates the
 * interface's shared state (timeout, beacon, interstitial flag, movie completion, rotation timer),
 * and then several of them pass on to the interface's own listener when one is set. Movie
 * completion, replay, interstitial show and reward show stay internal.
 */
package com.socdm.d.adgeneration.mediation;

import java.util.Map;
import java.util.Timer;

class NativeInterfaceForwarder extends ADGNativeInterfaceChildListener {
    private ADGNativeInterface nativeInterface;

    NativeInterfaceForwarder(ADGNativeInterface nativeInterface) {
        super();
        this.nativeInterface = nativeInterface;
    }

    @Override
    public void onClickAd() {
        if (nativeInterface.listener != null) nativeInterface.listener.onClickAd();
    }

    @Override
    public void onCloseInterstitial() {
        // The flag is cleared before forwarding, so the listener already sees the interstitial as
        // closed.
        nativeInterface.showingInterstitial = false;
        if (nativeInterface.listener != null) nativeInterface.listener.onCloseInterstitial();
    }

    @Override
    public void onCompleteMovieAd() {
        // Completing the movie ends the timeout window and fires the beacon.
        nativeInterface.movieCompleted = true;
        nativeInterface.cancelTimeout();
        nativeInterface.callBeacon();
        // rotateTime is a delay in milliseconds, so 30000 makes onReachRotateTime arrive once, 30
        // seconds later; zero or less disables rotation.
        if ( nativeInterface.rotateTime > 0 ) {
            nativeInterface.rotateTimer = new Timer();
            nativeInterface.rotateTimer.schedule(new RotateTimerTask( nativeInterface.listener ), nativeInterface.rotateTime);
        }
    }

    @Override
    public void onCompleteRewardAd(Map map) {
        if (nativeInterface.listener != null) nativeInterface.listener.onCompleteRewardAd(map);
    }

    @Override
    public void onFailedToReceiveAd() {
        // Cancelling first keeps the timeout from reporting a second failure for the same request.
        nativeInterface.cancelTimeout();
        if (nativeInterface.listener != null) nativeInterface.listener.onFailedToReceiveAd();
    }

    @Override
    public void onReceiveAd() {
        nativeInterface.cancelTimeout();
        // The beacon fires on receipt only when mediationInfo marks a native ad.
        if (ADGNativeInterface.isNative(nativeInterface.mediationInfo)) nativeInterface.callBeacon();
        if (nativeInterface.listener != null) nativeInterface.listener.onReceiveAd();
    }

    @Override
    public void onReceiveAd(Object obj) {
        // Object-carrying loads cancel the timeout but fire no beacon here.
        nativeInterface.cancelTimeout();
        if (nativeInterface.listener != null) nativeInterface.listener.onReceiveAd(obj);
    }

    @Override
    public void onReplayMovieAd() {
        nativeInterface.callBeacon();
    }

    @Override
    public void onShowInterstitial() {
        // This only records the state; the outer listener is not told.
        nativeInterface.showingInterstitial = true;
    }

    @Override
    public void onShowRewardAd() {
        // Showing a reward ad stops the timeout and fires the beacon without forwarding anything.
        nativeInterface.cancelTimeout();
        nativeInterface.callBeacon();
    }
}
