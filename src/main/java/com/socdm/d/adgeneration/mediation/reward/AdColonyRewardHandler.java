/*
 * Proxy handler for the onAdColonyV4VCReward callback. It reads success, amount and name from the
 * reward object by reflection. Only when success is true does it pass amount and name in a map to
 * the listener's complete-reward callback.
 */
package com.socdm.d.adgeneration.mediation.reward;

import android.annotation.TargetApi;
import android.os.Build;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

class AdColonyRewardHandler implements InvocationHandler {

    private AdColonyMediation mediation;

    AdColonyRewardHandler(AdColonyMediation mediation) {
        this.mediation = mediation;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        LogUtils.d(String.format("%s called.", name));
        switch (name) {
            case "onAdColonyV4VCReward":
                Object reward = args[0];
                try {
                    // All three lookups happen before success is read, so a reward object lacking
                    // any one of them produces no callback at all, only a printed stack trace.
                    Method successMethod = reward.getClass().getMethod("success");
                    Method amountMethod = reward.getClass().getMethod("amount");
                    Method nameMethod = reward.getClass().getMethod("name");
                    boolean success = (boolean) successMethod.invoke(reward);
                    // A reward that is not successful is dropped without any failure call to the
                    // listener.
                    if (success) {
                        Map<String, Object> data = new HashMap<>();
                        data.put("amount", amountMethod.invoke(reward));
                        data.put("name", nameMethod.invoke(reward));
                        mediation.listener.onCompleteRewardAd(data);
                    }
                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
        }
        return null;
    }
}
