/*
 * Treats every call on its dynamic proxy as an app install ad load, whatever the method, and
 * passes the first argument to the listener as the received ad.
 */
package com.socdm.d.adgeneration.mediation;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class GADAdMobAdvancedInstallHandler implements InvocationHandler {

	private GADAdMobAdvancedMediation mediation;

	public Object invoke(Object proxy, Method method, Object[] args) {

		LogUtils.d("onAppInstallAdLoaded called.");

		// Requires a non-empty argument list, since args[0] is read without any check.
		mediation.listener.onReceiveAd(args[0]);

		return null;
	}

	GADAdMobAdvancedInstallHandler(GADAdMobAdvancedMediation mediation) {
		this.mediation = mediation;
	}

}
