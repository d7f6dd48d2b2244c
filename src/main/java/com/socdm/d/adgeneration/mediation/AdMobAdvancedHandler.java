/*
 * Forwards every call made on the dynamic proxy to the mediation listener as a received ad,
 * passing the call's first argument along as the ad object.
 */
package com.socdm.d.adgeneration.mediation;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * DynamicProxyのInvocationHandlerを継承して処理を記述する。
 */
class AdMobAdvancedHandler implements InvocationHandler {
    private GADAdMobAdvancedMediation mediation;

    AdMobAdvancedHandler(GADAdMobAdvancedMediation mediation) {
        this.mediation = mediation;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // onReceiveAd.
        LogUtils.d("onContentAdLoaded called.");
        // The method name is never checked, so any proxied call counts as a load, and args must
        // hold at least one element.
        mediation.listener.onReceiveAd(args[0]);
        return null;
    }
}
