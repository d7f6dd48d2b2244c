/*
 * Forwards callbacks for a single native ad from a dynamic proxy to the mediation listener. The
 * method name is logged first, then calls are dropped if the mediation has no nativeAd. A load is
 * reported only for the ad the mediation currently holds, and that ad is passed to the listener.
 * Clicks and errors are forwarded, with error details logged through reflection.
 */
package com.socdm.d.adgeneration.mediation;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class AudienceNetworkNativeEventHandler implements InvocationHandler {

	private AudienceNetworkNativeMediation mediation;

	public Object invoke(Object proxy, Method method, Object[] args) {

		String methodName = method.getName();

		LogUtils.d(String.format("%s called.", methodName));

        // Unlike the banner handler, this check comes after logging, so calls arriving without a
        // nativeAd are still logged.
        if (mediation.nativeAd == null) {
            return null;
        }

		// onAdLoaded(com.facebook.ads.Ad)
		if (methodName.equals("onAdLoaded")) {

			Object ad = null;
			if (0 < args.length) {
				ad = args[0];
			}

            // A load of any ad other than the one the mediation holds, or a load with an empty
            // argument list, produces no listener event.
            if (ad != null && ad.equals(mediation.nativeAd)) {
                mediation.listener.onReceiveAd(ad);
            }

		} else if (methodName.equals("onAdClicked")) {
			mediation.listener.onClickAd();
		} else if (methodName.equals("onError")) {

			// onError(com.facebook.ads.Ad, com.facebook.ads.AdError)
			if (1 < args.length && args[1].getClass().getName().equals("com.facebook.ads.AdError")) {
				try {
					Class<?> adError = args[1].getClass();
					int errorCode = (int) adError.getMethod("getErrorCode").invoke(args[1]);
					String errorMessage = (String) adError.getMethod("getErrorMessage").invoke(args[1]);
					LogUtils.d(String.format("Code:%s, Message:%s", errorCode, errorMessage));
				} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
					e.printStackTrace();
				}
			}

			// Failure is reported whether or not the AdError details could be read.
			mediation.listener.onFailedToReceiveAd();
		}

		return null;
	}

	AudienceNetworkNativeEventHandler(AudienceNetworkNativeMediation mediation) {
		this.mediation = mediation;
	}

}
