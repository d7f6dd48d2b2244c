/*
 * Turns calls on a dynamic proxy into listener events for a video ad by matching the called
 * method's name, logging each name first. A ready signal is reported and marks the mediation
 * loaded, then runs the start step if a start was already requested. Failure, completion, click
 * and replay map to listener calls, and every other name does nothing.
 */
package com.socdm.d.adgeneration.mediation;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class AppVadorEventHandler implements InvocationHandler {

	private AppVadorMediation mediation;

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {

		String methodName = method.getName();

		LogUtils.d(String.format("%s called.", methodName));

		if (methodName.equals("onReadyToPlayAd")) {
            // Only a ready signal that arrives while loaded is false notifies the listener and may
            // start playback, so repeated ready callbacks are not reported twice.
            if (!mediation.loaded) {
                mediation.listener.onReceiveAd();
                mediation.setLoaded(true);
                if (mediation.startRequested) {
                    mediation.startProcess();
                }
            }
		} else if (methodName.equals("onPlayingAd")) {

		} else if (methodName.equals("onFailedToPlayAd")) {
			// The error argument is logged only when its runtime class has exactly this name; the
			// failure is reported to the listener either way.
			if (0 < args.length && args[0].getClass().getName().equals("com.appvador.ads.ErrorCode")) {
				LogUtils.d(args[0].toString());
			}
			mediation.listener.onFailedToReceiveAd();
		} else if (methodName.equals("onCompletionAd")) {
			mediation.listener.onCompleteMovieAd();
		} else if (methodName.equals("onClickAd")) {
			mediation.listener.onClickAd();
		} else if (methodName.equals("onUnmuteAd")) {

		} else if (methodName.equals("onMuteAd")) {

		} else if (methodName.equals("onCloseAd")) {
		} else if (methodName.equals("onReplayAd")) {
			mediation.listener.onReplayMovieAd();
		}
		return null;
	}

	AppVadorEventHandler(AppVadorMediation mediation) {
		this.mediation = mediation;
	}

}
