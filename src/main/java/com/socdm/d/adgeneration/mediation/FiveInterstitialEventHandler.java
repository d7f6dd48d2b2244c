/*
 * Translates Five interstitial callbacks from a dynamic proxy into listener events by method name,
 * logging each name. On a load callback it reads the ad's state by reflection: LOADED notifies the
 * listener and starts the ad if a start was already requested, and ERROR reports failure. Error,
 * click, close, view-through and replay callbacks are forwarded. A NullPointerException is printed
 * and swallowed, while reflective exceptions pass on to the proxy's caller.
 */
package com.socdm.d.adgeneration.mediation;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class FiveInterstitialEventHandler implements InvocationHandler {

    private FiveInterstitialMediation mediation;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        try {
            String methodName = method.getName();

            LogUtils.d(String.format("%s called.", methodName));

            if (methodName.equals("onFiveAdLoad")) {
                Class<?> fiveAdInterstitialClass = Class.forName("com.five_corp.ad.FiveAdInterstitial");

                Method getStateMethod = fiveAdInterstitialClass.getMethod("getState");
                // The state's string form is compared: a state whose text is LOADED takes the
                // first branch, ERROR takes the second, and any other state is ignored.
                String state = getStateMethod.invoke(mediation.fiveAd).toString();

                if ("LOADED".equals(state)) {
                    mediation.listener.onReceiveAd();

                    // Unlike FiveEventHandler, no loaded flag is set here, so only startRequested
                    // decides whether startProcess runs right away.
                    if (mediation.startRequested) {
                        mediation.startProcess();
                    }
                } else if ("ERROR".equals(state)) {
                    mediation.listener.onFailedToReceiveAd();
                }
            }

            if (methodName.equals("onFiveAdError")) {
                if (args != null && 1 < args.length) {
                    // The second argument carries the error code and is logged only when present.
                    LogUtils.d(String.format("ErrorCode : %s", args[1].toString()));
                }

                mediation.listener.onFailedToReceiveAd();
            }

            if (methodName.equals("onFiveAdClick")) {
                mediation.listener.onClickAd();
            }

            if (methodName.equals("onFiveAdClose")) {
                mediation.listener.onCloseInterstitial();
            }

            if (methodName.equals("onFiveAdViewThrough")) {
                mediation.listener.onCompleteMovieAd();
            }

            if (methodName.equals("onFiveAdReplay")) {
                mediation.listener.onReplayMovieAd();
            }

        } catch (NullPointerException e) {
            // A null fiveAd, listener or argument stops the remaining checks for this call, but
            // the exception does not reach the proxy's caller.
            e.printStackTrace();
        }

        return null;

    }

    FiveInterstitialEventHandler(FiveInterstitialMediation mediation) {
        this.mediation = mediation;
    }

}
