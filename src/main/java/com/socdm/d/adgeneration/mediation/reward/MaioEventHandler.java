/*
 * Proxy handler that maps maio callbacks onto the mediation listener. Initialization is reported
 * as a received ad, opening as a reward-ad show, finishing as reward completion, closing as an
 * interstitial close and failure as a failed receive. Unlike the other handlers it logs nothing,
 * and the can-show, start and click callbacks are ignored.
 */
package com.socdm.d.adgeneration.mediation.reward;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

class MaioEventHandler implements InvocationHandler {

    private MaioMediation mediation;

    MaioEventHandler(MaioMediation mediation) {
        this.mediation = mediation;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "onInitialized":
                mediation.listener.onReceiveAd();
                break;
            case "onChangedCanShow":
                break;
            case "onOpenAd":
                mediation.listener.onShowRewardAd();
                break;
            case "onStartedAd":
                break;
            case "onClickedAd":
                break;
            case "onFinishedAd":
                // The four arguments are copied by position into the map as playtime, skipped,
                // duration and zoneId; completion is sent whatever the skipped value is.
                Map<String, Object> data = new HashMap<>();
                data.put("playtime", args[0]);
                data.put("skipped", args[1]);
                data.put("duration", args[2]);
                data.put("zoneId", args[3]);
                mediation.listener.onCompleteRewardAd(data);
                break;
            case "onClosedAd":
                mediation.listener.onCloseInterstitial();
                break;
            case "onFailed":
                mediation.listener.onFailedToReceiveAd();
                break;
        }
        return null;
    }
}
