/*
 * Maps ad event callbacks from a dynamic proxy to the mediation listener by method name, logging
 * each name. A load failure reports failure, leaving the application counts as a click, and every
 * other method is ignored.
 */
package com.socdm.d.adgeneration.mediation;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class GADAdMobAdvancedEventHandler implements InvocationHandler {

	private GADAdMobAdvancedMediation mediation;

	public Object invoke(Object proxy, Method method, Object[] args) {

		String methodName = method.getName();

		LogUtils.d(String.format("%s called.", methodName));

		switch (methodName) {
		case "onAdFailedToLoad":
			// The second argument is cast to String and logged only when there are exactly two
			// arguments; any other count skips the log but still reports failure.
			if (null != args && args.length == 2) {
				LogUtils.d((String) args[1]);
			}

			mediation.listener.onFailedToReceiveAd();
			break;
		case "onAdLeftApplication": // onAdLeftApplication()
			mediation.listener.onClickAd();
			break;
		default:
			break;
		}

		return null;
	}

	GADAdMobAdvancedEventHandler(GADAdMobAdvancedMediation mediation) {
		this.mediation = mediation;
	}
}
