/*
 * Acts as a dynamic proxy that builds and tears down views for native ads. For createView it
 * reports receipt to the listener, then uses reflection to create a NativeAdView, look up its
 * render method and return what render returns for the given ad, using the mediation's context,
 * view type and attributes. For destroyView it unregisters the ad's view. Reflection exceptions
 * are swallowed and give null, as do calls without arguments.
 */
package com.socdm.d.adgeneration.mediation;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.socdm.adgeneration.utils.LogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@TargetApi(Build.VERSION_CODES.KITKAT)
class AudienceNetworkNativeViewHandler implements InvocationHandler {

    private AudienceNetworkNativeMediation mediation;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (args != null && args.length > 0) {
            try {
                // Both handled methods receive the native ad as their first argument.
                Object nativeAd = args[0];

                switch (method.getName()) {
                    case "createView":

                        // onReceiveAd
                        // Called to return a valid ad container view for receiving native ads.
                        mediation.listener.onReceiveAd();

                        // The listener has already been told of receipt at this point, so if any
                        // reflective step below fails, the call still returns null after that
                        // notification.
                        Class<?> nativeAdViewClass = Class.forName("com.facebook.ads.NativeAdView");
                        Object nativeAdViewObj = nativeAdViewClass.getConstructor().newInstance();

                        // render is matched by its exact four parameter types, so each of these
                        // classes must load by name or the call ends with null.
                        Method renderMethod = nativeAdViewObj.getClass().getMethod("render", Context.class,
                                Class.forName("com.facebook.ads.NativeAd"),
                                Class.forName("com.facebook.ads.NativeAdView$Type"),
                                Class.forName("com.facebook.ads.NativeAdViewAttributes"));

                        // The mediation converts viewTypeSetting into the NativeAdView type enum
                        // that render expects.
                        Enum type = mediation.toNativeAdViewType(mediation.viewTypeSetting);

                        return renderMethod.invoke(nativeAdViewObj, mediation.context, nativeAd, type, mediation.getNativeAdViewAttributes());
                    case "destroyView":
                        // destroyView only unregisters the ad from its view; nothing is returned.
                        nativeAd.getClass().getMethod("unregisterView").invoke(nativeAd);
                        break;
                    default:
                        break;
                }
            } catch (InstantiationException | IllegalAccessException | InvocationTargetException | ClassNotFoundException | NoSuchMethodException e) {

            }
        } else {
            // Without an ad argument neither method can act, so the call is only logged and
            // returns null.
            LogUtils.w("not enough arguments.");
        }

        return null;
    }

    AudienceNetworkNativeViewHandler(AudienceNetworkNativeMediation mediation) {
        this.mediation = mediation;
    }

}
