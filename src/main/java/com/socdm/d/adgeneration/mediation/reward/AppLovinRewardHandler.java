/*
 * Proxy handler for AppLovin reward-validation callbacks. A verified reward only stores its data
 * and sets hasReward on the mediation; the playback handler reads both when the video ends and
 * sends the completion. Each rejection, quota or decline callback reports a failed receive
 * instead.
 */
package com.socdm.d.adgeneration.mediation.reward;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

class AppLovinRewardHandler implements InvocationHandler {

    private AppLovinMediation mediation;

    AppLovinRewardHandler(AppLovinMediation mediation) {
        this.mediation = mediation;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        LogUtils.d(String.format("%s called.", name));
        switch (name) {
            case "userRewardVerified":
                // The reward map is the second argument; if it is not a HashMap, neither field
                // changes and no reward is sent when playback ends.
                if (args[1] instanceof HashMap) {
                    // 取得に成功した場合
                    mediation.rewardData = (Map) args[1];
                    mediation.hasReward = true;
                }
                break;
            case "validationRequestFailed":
            case "userOverQuota":
            case "userRewardRejected":
            case "userDeclinedToViewAd":
                // 失敗した場合
                mediation.listener.onFailedToReceiveAd();
                break;
            default:
                break;
        }
        return null;
    }
}
