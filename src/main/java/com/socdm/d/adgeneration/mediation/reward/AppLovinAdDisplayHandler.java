/*
 * Proxy handler for AppLovin display callbacks. A displayed ad is reported as a reward-ad show and
 * a hidden ad as an interstitial close; other method names are only logged.
 */
package com.socdm.d.adgeneration.mediation.reward;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class AppLovinAdDisplayHandler implements InvocationHandler {

    private AppLovinMediation mediation;

    AppLovinAdDisplayHandler(AppLovinMediation mediation) {
        this.mediation = mediation;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        LogUtils.d(String.format("%s called.", name));
        switch (name) {
            case "adDisplayed":
                // No onShowInterstitial is sent here, unlike in the AdColony and UnityAds
                // handlers.
                mediation.listener.onShowRewardAd();
                break;
            case "adHidden":
                mediation.listener.onCloseInterstitial();
                break;
        }
        return null;
    }
}
