/*
 * Maps interstitial callbacks from an ad SDK, delivered by name through a dynamic proxy, onto the
 * mediation listener: load, failure, click and dismissal. The shown callback is only logged.
 */
package com.socdm.d.adgeneration.mediation;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * DynamicProxyのInvocationHandlerを継承して処理を記述する。
 */
class MoPubInterstitialHandler implements InvocationHandler {
    private MoPubInterstitialMediation mediation;

    MoPubInterstitialHandler(MoPubInterstitialMediation mediation) {
        this.mediation = mediation;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String methodName = method.getName();
        LogUtils.d(String.format("%s called.", methodName));
        // The name alone selects the branch, and unknown names fall through to a null return.
        switch (methodName) {
            case "onInterstitialLoaded":
                mediation.listener.onReceiveAd();
                break;
            case "onInterstitialFailed":
                if (args != null && args[1] != null && args.length == 2) {
                    // The error value is turned into text with String.valueOf, so it need not be a
                    // String.
                    String errorCode = String.valueOf(args[1]);
                    LogUtils.d(errorCode);
                }
                mediation.listener.onFailedToReceiveAd();
                break;
            // The shown event is logged above but not forwarded to the listener.
            case "onInterstitialShown":
                break;
            case "onInterstitialClicked":
                mediation.listener.onClickAd();
                break;
            case "onInterstitialDismissed":
                mediation.listener.onCloseInterstitial();
                break;
        }
        return null;
    }
}
