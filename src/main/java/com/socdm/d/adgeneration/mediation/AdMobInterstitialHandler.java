/*
 * Routes interstitial callbacks from an ad SDK, delivered by name through a dynamic proxy, to the
 * mediation listener. Along with load success, load failure and leaving the app as a click, it
 * also reports the interstitial being shown and closed, so the listener can track whether it is on
 * screen.
 */
package com.socdm.d.adgeneration.mediation;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * DynamicProxyのInvocationHandlerを継承して処理を記述する。
 */
class AdMobInterstitialHandler implements InvocationHandler {
    private GADAdMobInterstitialMediation mediation;

    AdMobInterstitialHandler(GADAdMobInterstitialMediation mediation) {
        this.mediation = mediation;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String methodName = method.getName();
        LogUtils.d(String.format("%s called.", methodName));
        // Each name maps to one listener call; a name not in the list is logged and then ignored.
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
            // Unlike the banner handlers, opening and closing are forwarded here, as the show and
            // close events of the interstitial.
            case "onAdOpened":
                // onShowInterstitial.
                mediation.listener.onShowInterstitial();
                break;
            case "onAdClosed":
                // onCloseInterstitial.
                mediation.listener.onCloseInterstitial();
                break;
        }
        return null;
    }
}
