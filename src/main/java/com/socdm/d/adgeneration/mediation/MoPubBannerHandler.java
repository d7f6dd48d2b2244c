/*
 * Maps banner callbacks from an ad SDK, delivered by name through a dynamic proxy, onto the
 * mediation listener. A load becomes a received ad, a failure becomes a failure and a click
 * becomes a click, while expand and collapse are only logged.
 */
package com.socdm.d.adgeneration.mediation;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * DynamicProxyのInvocationHandlerを継承して処理を記述する。
 */
class MoPubBannerHandler implements InvocationHandler {
    private MoPubMediation mediation;

    MoPubBannerHandler(MoPubMediation mediation) {
        this.mediation = mediation;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String methodName = method.getName();
        LogUtils.d(String.format("%s called.", methodName));
        // Matching is by method name only, and an unrecognised name is logged and ignored.
        switch (methodName) {
            case "onBannerLoaded":
                mediation.listener.onReceiveAd();
                break;
            case "onBannerFailed":
                if (args != null && args[1] != null && args.length == 2) {
                    // String.valueOf accepts any type of error value, so non-String codes are
                    // logged too.
                    String errorCode = String.valueOf(args[1]);
                    LogUtils.d(errorCode);
                }
                mediation.listener.onFailedToReceiveAd();
                break;
            case "onBannerClicked":
                mediation.listener.onClickAd();
                break;
            // Expanding and collapsing the banner are not reported to the listener.
            case "onBannerExpanded":
                break;
            case "onBannerCollapsed":
                break;
        }
        return null;
    }
}
