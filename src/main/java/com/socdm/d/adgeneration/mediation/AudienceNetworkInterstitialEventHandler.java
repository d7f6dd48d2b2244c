/*
 * Forwards interstitial callbacks from a dynamic proxy to the mediation listener by method name,
 * ignoring every call while the mediation holds no interstitialAd. A load notifies the listener,
 * sets the loaded flag and runs the start step when a start was already requested. Errors log the
 * reflected code and message and then report failure; click and dismissal are forwarded, and
 * display is ignored.
 */
package com.socdm.d.adgeneration.mediation;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class AudienceNetworkInterstitialEventHandler implements InvocationHandler {

	private AudienceNetworkInterstitialMediation mediation;

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {

		String methodName = method.getName();

        if(mediation.interstitialAd == null){
            return null;
        }

		LogUtils.d(String.format("%s called.", methodName));

		if (methodName.equals("onAdLoaded")) {
			mediation.listener.onReceiveAd();
			mediation.setLoaded(true);
			// startRequested lets a start that was asked for before loading finished be carried
			// out as soon as the load completes.
			if (mediation.startRequested) {
				mediation.startProcess();
			}
		} else if (methodName.equals("onError")) {

			// onError(com.facebook.ads.Ad, com.facebook.ads.AdError)
			if (1 < args.length && args[1].getClass().getName().equals("com.facebook.ads.AdError")) {
				try {
					Class<?> adError = args[1].getClass();
					int errorCode = (int) adError.getMethod("getErrorCode").invoke(args[1]);
					String errorMessage = (String) adError.getMethod("getErrorMessage").invoke(args[1]);
					LogUtils.d(String.format("Code:%s, Message:%s", errorCode, errorMessage));
				} catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
					// Reflection problems are only printed; the failure is still reported below.
					e.printStackTrace();
				}
			}

			mediation.listener.onFailedToReceiveAd();
		} else if (methodName.equals("onAdClicked")) {
			mediation.listener.onClickAd();
		} else if (methodName.equals("onInterstitialDisplayed")) {
			// no operation.
		} else if (methodName.equals("onInterstitialDismissed")) {
			// Dismissal is the callback that tells the listener the interstitial has closed.
			mediation.listener.onCloseInterstitial();
		}

		return null;
	}

	AudienceNetworkInterstitialEventHandler(AudienceNetworkInterstitialMediation mediation) {
		this.mediation = mediation;
	}

}
