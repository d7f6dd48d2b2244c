/*
 * Proxy handler for AppLovin playback callbacks. When the video ends, it sends the reward
 * completion, but only if the reward handler has already stored verified data.
 */
package com.socdm.d.adgeneration.mediation.reward;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

class AppLovinVideoPlaybackHandler implements InvocationHandler {

    private AppLovinMediation mediation;

    AppLovinVideoPlaybackHandler(AppLovinMediation mediation) {
        this.mediation = mediation;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        LogUtils.d(String.format("%s called.", name));
        switch (name) {
            case "videoPlaybackBegan":
                break;
            case "videoPlaybackEnded":
                if (mediation.hasReward) {
                    // Cleared first so that a second playback-ended call for the same reward sends
                    // nothing.
                    mediation.hasReward = false;
                    // Both values are read from the stored map as Strings; a missing key puts null
                    // into the outgoing map.
                    String currency = (String) mediation.rewardData.get("currency");
                    String amount = (String) mediation.rewardData.get("amount");
                    Map<String, Object> data = new HashMap<>();
                    data.put("currency", currency);
                    data.put("amount", amount);
                    mediation.listener.onCompleteRewardAd(data);
                }
                break;
        }
        return null;
    }
}
