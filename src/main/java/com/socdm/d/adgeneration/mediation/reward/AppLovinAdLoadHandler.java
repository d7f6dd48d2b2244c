/*
 * Proxy handler for AppLovin load callbacks that forwards a received ad or a failed load to the
 * mediation listener. The two checks are separate ifs, and a name can match at most one of them.
 */
package com.socdm.d.adgeneration.mediation.reward;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class AppLovinAdLoadHandler implements InvocationHandler {

    private AppLovinMediation mediation;

    AppLovinAdLoadHandler(AppLovinMediation mediation) {
        this.mediation = mediation;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        LogUtils.d(String.format("%s called.", name));
        if ("adReceived".equals(name)) {
            mediation.listener.onReceiveAd();
        }
        if ("failedToReceiveAd".equals(name)) {
            mediation.listener.onFailedToReceiveAd();
            // The first argument is logged as the error code after the listener call, so an
            // exception from the listener skips this log.
            LogUtils.d(String.format("Rewarded video failed to load with error code : %s", args[0]));
        }
        return null;
    }
}
