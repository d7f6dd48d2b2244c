/*
 * Handles the text result of an asynchronous ad request: an empty body or a JSON error becomes a
 * failure, and otherwise the mediation converts the body to a native ad that is passed to the
 * listener. Impression trackers fire after delivery, only when trackImpressions is set.
 */
package com.socdm.d.adgeneration.mediation;

import com.socdm.d.adgeneration.nativead.ADGNativeAd;
import com.socdm.adgeneration.utils.AsyncTaskListener;
import com.socdm.adgeneration.utils.LogUtils;

import org.json.JSONException;

class GunosyResponseListener implements AsyncTaskListener {
    private GunosyAdsMediation mediation;

    GunosyResponseListener(GunosyAdsMediation mediation) {
        this.mediation = mediation;
    }

    public void handleResponse(String result) {
        // Null and empty bodies are rejected before parsing and reported as a failure.
        if (result == null || result.equals("")) {
            LogUtils.d("result is null");
            mediation.listener.onFailedToReceiveAd();
        } else {
            try {
                ADGNativeAd nativeAd = mediation.convertToNativeAd(result);
                // The listener is told first, so impressions are tracked only for an ad that was
                // handed over.
                mediation.listener.onReceiveAd(nativeAd);
                if (mediation.trackImpressions) {
                    ADGNativeAd.callTrackers(nativeAd.getImptrackers(), true);
                }
            } catch (JSONException e) {
                // Malformed JSON is logged and turned into a failure instead of propagating.
                LogUtils.d(e.getMessage());
                e.printStackTrace();
                mediation.listener.onFailedToReceiveAd();
            }

        }
    }

    @Override
    public void onError(Exception e) {
        LogUtils.d(e.getMessage());
        mediation.listener.onFailedToReceiveAd();
    }

    @Override
    public void onSuccess(Object result) {
        // The task must deliver a String; another type fails the cast.
        handleResponse((String) result);
    }
}
