/*
 * Maps interstitial video callbacks arriving on a dynamic proxy to the mediation listener by
 * method name, logging each name. A ready signal notifies the listener and sets the loaded flag,
 * then runs the start step if a start was requested before loading finished. Failure, completion,
 * click and close are forwarded; other names are ignored.
 */
package com.socdm.d.adgeneration.mediation;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class AppVadorInterstitialEventHandler implements InvocationHandler {

    private AppVadorInterstitialMediation mediation;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {

        String methodName = method.getName();

        LogUtils.d(String.format("%s called.", methodName));

        // There is no loaded check here, unlike AppVadorEventHandler, so each ready signal
        // notifies the listener again and may call startProcess again.
        if (methodName.equals("onReadyToPlayAd")) {
            mediation.listener.onReceiveAd();
            mediation.setLoaded(true);
            if (mediation.startRequested) {
                mediation.startProcess();
            }
        } else if (methodName.equals("onPlayingAd")) {

        } else if (methodName.equals("onFailedToPlayAd")) {
            if (0 < args.length && args[0].getClass().getName().equals("com.appvador.ads.ErrorCode")) {
                LogUtils.d(args[0].toString());
            }
            mediation.listener.onFailedToReceiveAd();
        } else if (methodName.equals("onCompletionAd")) {
            mediation.listener.onCompleteMovieAd();
        } else if (methodName.equals("onClickAd")) {
            mediation.listener.onClickAd();
        } else if (methodName.equals("onUnmuteAd")) {

        } else if (methodName.equals("onMuteAd")) {

        } else if (methodName.equals("onCloseAd")) {
            // Closing is the only callback through which this handler reports onCloseInterstitial.
            mediation.listener.onCloseInterstitial();
        }
        return null;
    }

    AppVadorInterstitialEventHandler(AppVadorInterstitialMediation mediation) {
        this.mediation = mediation;
    }

}
