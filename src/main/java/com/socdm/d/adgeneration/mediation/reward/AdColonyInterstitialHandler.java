/*
 * Proxy handler for AdColony ad start and finish callbacks. On start it pauses AdColony and
 * reports both an interstitial show and a reward-ad show. On finish it resumes AdColony with the
 * mediation's activity, reports the close and clears the static playing flag that the availability
 * handler checks. Both SDK calls go through reflection, so a missing class or method is only
 * printed and the listener calls still run.
 */
package com.socdm.d.adgeneration.mediation.reward;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class AdColonyInterstitialHandler implements InvocationHandler {

    private AdColonyMediation mediation;

    AdColonyInterstitialHandler(AdColonyMediation mediation) {
        this.mediation = mediation;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        LogUtils.d(String.format("%s called.", name));
        switch (name) {
            case "onAdColonyAdStarted":
                try {
                    Class<?> adcolony = Class.forName("com.jirbo.adcolony.AdColony");
                    Method pause = adcolony.getMethod("pause");
                    // The null receiver requires pause to be a static method.
                    pause.invoke(null);
                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException
                        | ClassNotFoundException e) {
                    e.printStackTrace();
                }
                mediation.listener.onShowInterstitial(); // 表示された
                mediation.listener.onShowRewardAd(); // リワードの表示
                break;
            case "onAdColonyAdAttemptFinished":
                try {
                    Class<?> adcolony = Class.forName("com.jirbo.adcolony.AdColony");
                    Method resume = adcolony.getMethod("resume", Activity.class);
                    // resume takes an Activity, so the mediation's activity is passed, again with
                    // a null receiver for a static call.
                    resume.invoke(null, mediation.activity);
                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException
                        | ClassNotFoundException e) {
                    e.printStackTrace();
                }
                mediation.listener.onCloseInterstitial();
                // Cleared after the close is reported, so later availability changes are forwarded
                // as received ads again.
                AdColonyMediation.isPlaying = false;
                break;
        }
        return null;
    }
}
