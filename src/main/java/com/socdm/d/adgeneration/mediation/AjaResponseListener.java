/*
 * Receives the text result of an asynchronous ad request, has the mediation convert it into a
 * native ad and reports success or failure to the mediation listener. On success, impression
 * trackers fire after the listener has been told, and only when the mediation's trackImpressions
 * flag is set.
 */
package com.socdm.d.adgeneration.mediation;

import com.socdm.d.adgeneration.nativead.ADGNativeAd;
import com.socdm.adgeneration.utils.AsyncTaskListener;
import com.socdm.adgeneration.utils.LogUtils;

import org.json.JSONException;

class AjaResponseListener implements AsyncTaskListener {
    private AJAMediation mediation;

    AjaResponseListener(AJAMediation mediation) {
        this.mediation = mediation;
    }

    public void handleResponse(String result) {
        // A null or empty body means no ad was served and is reported as a failure without
        // parsing.
        if (result == null || result.equals("")) {
            LogUtils.w("ad not found.");
            mediation.listener.onFailedToReceiveAd();
        } else {
            try {
                ADGNativeAd nativeAd = mediation.convertToNativeAd(result);
                // A null conversion result, from a body that parsed but held no ad, is handled the
                // same way as an empty response.
                if ( nativeAd == null ) {
                    LogUtils.w("ad not found.");
                    mediation.listener.onFailedToReceiveAd();
                } else {
                    mediation.listener.onReceiveAd(nativeAd);
                    if (mediation.trackImpressions) {
                        ADGNativeAd.callTrackers(nativeAd.getImptrackers(), false);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is logged and reported as a failure rather than thrown.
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
        // The task result is cast to String, so the request must produce text.
        handleResponse((String) result);
    }
}
