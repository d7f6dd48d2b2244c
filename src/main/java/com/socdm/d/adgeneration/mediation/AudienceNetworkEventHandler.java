/*
 * Forwards banner callbacks from a dynamic proxy to the mediation listener by method name: load,
 * error and click. Calls are dropped while the mediation has no adView. On error, the handler
 * reads the code and message from the second argument by reflection and logs them before reporting
 * failure.
 */
package com.socdm.d.adgeneration.mediation;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class AudienceNetworkEventHandler implements InvocationHandler {

    private AudienceNetworkMediation mediation;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {

        String methodName = method.getName();

        // Checked before logging, so calls made while adView is null are neither logged nor
        // forwarded.
        if (mediation.adView == null) {
            return null;
        }

        LogUtils.d(String.format("%s called.", methodName));

        if (methodName.equals("onAdLoaded")) {
            mediation.listener.onReceiveAd();
        } else if (methodName.equals("onError")) {

            // onError(com.facebook.ads.Ad, com.facebook.ads.AdError)
            if (1 < args.length && args[1].getClass().getName().equals("com.facebook.ads.AdError")) {
                try {
                    Class<?> adError = args[1].getClass();
                    // getErrorCode is called reflectively and the cast to int unboxes its result.
                    // Any reflection exception is printed, which skips the log line but not the
                    // failure report below.
                    int errorCode = (int) adError.getMethod("getErrorCode").invoke(args[1]);
                    String errorMessage = (String) adError.getMethod("getErrorMessage").invoke(args[1]);
                    LogUtils.d(String.format("Code:%s, Message:%s", errorCode, errorMessage));
                } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }

            // Reached whatever the argument shape or the reflection outcome, so every onError call
            // reports failure.
            mediation.listener.onFailedToReceiveAd();
        } else if (methodName.equals("onAdClicked")) {
            mediation.listener.onClickAd();
        }

        return null;
    }

    AudienceNetworkEventHandler(AudienceNetworkMediation mediation) {
        this.mediation = mediation;
    }

}
