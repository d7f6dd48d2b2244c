/*
 * Handles callbacks for a native ads manager arriving on a dynamic proxy, and does nothing while
 * the mediation has no nativeAdsManager. A load hands off to the mediation's handleAdsLoaded. An
 * error logs the code and message, read by reflection from the first argument, then reports
 * failure; any other method is ignored.
 */
package com.socdm.d.adgeneration.mediation;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class AudienceNetworkNativeAdsHandler implements InvocationHandler {

	private AudienceNetworkNativeMediation mediation;

	public Object invoke(Object proxy, Method method, Object[] args) {

        if (mediation.nativeAdsManager == null) {
            return null;
        }

		switch (method.getName()) {
		case "onAdsLoaded":

            mediation.handleAdsLoaded();

			break;
		case "onAdError":
			// Here the AdError is the first argument, whereas the single-ad handlers in this
			// package read it from the second.
			if (0 < args.length && args[0].getClass().getName().equals("com.facebook.ads.AdError")) {
				try {
					Class<?> adError = args[0].getClass();
					int errorCode = (int) adError.getMethod("getErrorCode").invoke(args[0]);
					String errorMessage = (String) adError.getMethod("getErrorMessage").invoke(args[0]);
					LogUtils.d(String.format("Code:%s, Message:%s", errorCode, errorMessage));
				} catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
					e.printStackTrace();
				}
			}

			// Failure is reported even when the argument check or the reflection above did not
			// succeed.
			mediation.listener.onFailedToReceiveAd();

			break;
		default:
			break;
		}
		return null;
	}

	AudienceNetworkNativeAdsHandler(AudienceNetworkNativeMediation mediation) {
		this.mediation = mediation;
	}

}
