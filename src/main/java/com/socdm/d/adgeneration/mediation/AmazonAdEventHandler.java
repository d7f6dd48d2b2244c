/*
 * Routes calls on a dynamic proxy to the mediation's listener by method name. A load becomes
 * onReceiveAd, a load failure becomes onFailedToReceiveAd and an expansion is reported as a click.
 * A collapse or any other method is ignored, and every call returns null.
 */
package com.socdm.d.adgeneration.mediation;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class AmazonAdEventHandler implements InvocationHandler {

	private AmazonMediation mediation;

	public Object invoke(Object proxy, Method method, Object[] args) {
		String methodName = method.getName();
		if (methodName.equals("onAdLoaded")) {
			mediation.listener.onReceiveAd();
		} else if (methodName.equals("onAdFailedToLoad")) {
			mediation.listener.onFailedToReceiveAd();
		} else if (methodName.equals("onAdExpanded")) {
			mediation.listener.onClickAd();
		} else if (methodName.equals("onAdCollapsed")) {
			// no operation.
		}

		return null;
	}

	AmazonAdEventHandler(AmazonMediation mediation) {
		this.mediation = mediation;
	}

}
