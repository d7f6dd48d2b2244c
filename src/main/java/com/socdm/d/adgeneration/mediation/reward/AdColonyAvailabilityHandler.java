/*
 * Proxy handler that turns AdColony availability callbacks into a receive-ad notification for the
 * mediation listener. It reads the static playing flag shared with the interstitial handler, so an
 * availability change that arrives during playback is ignored.
 */
package com.socdm.d.adgeneration.mediation.reward;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class AdColonyAvailabilityHandler implements InvocationHandler {

    private AdColonyMediation mediation;

    AdColonyAvailabilityHandler(AdColonyMediation mediation) {
        this.mediation = mediation;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        LogUtils.d(String.format("%s called.", name));
        switch (name) {
            case "onAdColonyAdAvailabilityChange":
                boolean available = (boolean) args[0];
                // An ad becoming available is reported only while nothing is playing; the
                // interstitial handler clears the flag when an attempt finishes.
                if (available && !AdColonyMediation.isPlaying) {
                    mediation.listener.onReceiveAd();
                }
                break;
        }
        return null;
    }
}
