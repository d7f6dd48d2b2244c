/*
 * Proxy handler for UnityAds callbacks that forwards fetch results, show and hide, video start and
 * video completion to the mediation listener. A successful fetch also starts playback when the
 * mediation's startAfterFetch flag is set.
 */
package com.socdm.d.adgeneration.mediation.reward;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

class UnityAdsEventHandler implements InvocationHandler {

    private UnityAdsMediation mediation;

    UnityAdsEventHandler(UnityAdsMediation mediation) {
        this.mediation = mediation;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String methodName = method.getName();
        LogUtils.d(String.format("%s called.", methodName));
        switch (methodName) {
            case "onFetchCompleted": // UnityAdsのフェッチに成功したイベント
                mediation.listener.onReceiveAd();
                // The receive notification goes out before startProcess, so the listener hears of
                // the ad before playback is started.
                if (mediation.startAfterFetch) {
                    mediation.startProcess();
                }
                break;
            case "onFetchFailed": // 失敗したイベント
                mediation.listener.onFailedToReceiveAd();
                break;
            case "onShow":
                mediation.listener.onShowInterstitial();
                break;
            case "onHide":
                mediation.listener.onCloseInterstitial();
                break;
            case "onVideoStarted": // CMが流れるタイミング
                mediation.listener.onShowRewardAd();
                break;
            case "onVideoCompleted":
                // The item key and skipped flag are passed on as they arrive, and completion is
                // reported even for a skipped video.
                String itemKey = (String) args[0];
                boolean skipped = (boolean) args[1];
                Map<String, Object> data = new HashMap<>();
                data.put("itemKey", itemKey);
                data.put("skipped", skipped);
                mediation.listener.onCompleteRewardAd(data);
                break;
        }
        return null;
    }
}
