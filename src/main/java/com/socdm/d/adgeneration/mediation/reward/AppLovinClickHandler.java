/*
 * Proxy handler for AppLovin click callbacks that logs each invoked method name and returns null;
 * a click reaches no listener callback.
 */
package com.socdm.d.adgeneration.mediation.reward;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class AppLovinClickHandler implements InvocationHandler {

    AppLovinClickHandler(AppLovinMediation mediation) {
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        LogUtils.d(String.format("%s called.", name));
        if ("adClicked".equals(name)) {
        }
        return null;
    }
}
