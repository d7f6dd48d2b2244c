/*
 * Translates callbacks from a dynamic proxy into listener events for a Five ad by method name,
 * logging each name. On a load callback it reads the ad's state by reflection. LOADED notifies
 * receipt through the mediation, sets the loaded flag and runs its after-load step, while ERROR
 * reports failure. Error, click, view-through and replay callbacks map to listener calls.
 */
package com.socdm.d.adgeneration.mediation;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class FiveEventHandler implements InvocationHandler {

    private FiveMediation mediation;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        // A NullPointerException anywhere in this block is printed and swallowed, while the
        // declared reflective exceptions pass on to the proxy's caller.
        try {
            String methodName = method.getName();

            LogUtils.d(String.format("%s called.", methodName));

            if (methodName.equals("onFiveAdLoad")) {
                Class<?> fiveAdW320H180Class = Class.forName("com.five_corp.ad.FiveAdW320H180");

                Method getStateMethod = fiveAdW320H180Class.getMethod("getState");
                // getState is looked up on the concrete class and called on mediation.fiveAd, and
                // its string form decides the outcome. Any state other than LOADED or ERROR
                // produces no event.
                String state = getStateMethod.invoke(mediation.fiveAd).toString();

                if ("LOADED".equals(state)) {
                    mediation.notifyReceiveAd();
                    mediation.setLoaded(true);
                    mediation.afterLoaded();
                } else if ("ERROR".equals(state)) {
                    mediation.listener.onFailedToReceiveAd();
                }
            }

            if (methodName.equals("onFiveAdError")) {
                if (args != null && 1 < args.length) {
                    // The error code is the second argument, logged only when at least two
                    // arguments are present; failure is reported regardless.
                    LogUtils.d(String.format("ErrorCode : %s", args[1].toString()));
                }

                mediation.listener.onFailedToReceiveAd();
            }

            // These are separate if statements, but a call has only one method name, so at most
            // one branch runs.
            if (methodName.equals("onFiveAdClick")) {
                mediation.listener.onClickAd();
            }

            if (methodName.equals("onFiveAdViewThrough")) {
                mediation.listener.onCompleteMovieAd();
            }

            if (methodName.equals("onFiveAdReplay")) {
                mediation.listener.onReplayMovieAd();
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        return null;

    }

    FiveEventHandler(FiveMediation mediation) {
        this.mediation = mediation;
    }

}
