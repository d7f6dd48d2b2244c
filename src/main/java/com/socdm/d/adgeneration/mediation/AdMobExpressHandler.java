/*
 * Turns banner callbacks from an ad SDK, which arrive by name through a dynamic proxy, into the
 * mediation listener's events. A failed load becomes a failure, leaving the app becomes a click,
 * and a load becomes a received ad.
 */
package com.socdm.d.adgeneration.mediation;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * DynamicProxyのInvocationHandlerを継承して処理を記述する。
 */
class AdMobExpressHandler implements InvocationHandler {
    private GADAdMobExpressMediation mediation;

    AdMobExpressHandler(GADAdMobExpressMediation mediation) {
        this.mediation = mediation;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String methodName = method.getName();
        LogUtils.d(String.format("%s called.", methodName));
        // Dispatch uses the method name only, so overloads of one name share a branch, and unknown
        // names do nothing and return null.
        switch (methodName) {
            case "onAdFailedToLoad":
                // onFailedToReceiveAd.
                if (args != null && args.length == 2) {
                    String errorCode = (String) args[1];
                    LogUtils.d(errorCode);
                }
                mediation.listener.onFailedToReceiveAd();
                break;
            case "onAdLeftApplication":
                // onClickAd.
                mediation.listener.onClickAd();
                break;
            case "onAdLoaded":
                // onReceiveAd.
                mediation.listener.onReceiveAd();
                break;
            // Opening and closing are logged above but are not reported to the listener.
            case "onAdOpened":
                break;
            case "onAdClosed":
                break;
        }
        return null;
    }
}
