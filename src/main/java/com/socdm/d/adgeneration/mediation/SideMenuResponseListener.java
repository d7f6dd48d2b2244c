/*
 * Takes the text of an ad response, parses it into an ADGResponse stored on the mediation and
 * either reports a failure or renders the ad. Rendering wraps the ad markup in an HTML page, loads
 * it into the mediation's WebView, adds that view to the layout at the mediation's width and
 * height, optionally fires the beacon and then reports a received ad.
 */
package com.socdm.d.adgeneration.mediation;

import android.widget.FrameLayout;

import com.socdm.d.adgeneration.ADGResponse;
import com.socdm.adgeneration.utils.AsyncTaskListener;
import com.socdm.adgeneration.utils.JsonUtils;

import org.json.JSONObject;

class SideMenuResponseListener implements AsyncTaskListener {
    private SideMenuMediation mediation;

    SideMenuResponseListener(SideMenuMediation mediation) {
        this.mediation = mediation;
    }

    public void handleResponse(String result) {
        // Any NullPointerException while parsing or building the view is reported as a failure;
        // other exceptions propagate.
        try {
            JSONObject json = JsonUtils.fromJson(result);
            mediation.response = new ADGResponse(json);
            // finishProcess runs before the failure is reported, so the mediation is no longer
            // processing when the listener hears of it.
            if (mediation.response.isInvalidResponse()) {
                mediation.finishProcess();
                mediation.listener.onFailedToReceiveAd();
            } else {

                // The styles remove all margins and make an image inside a link fill the width
                // while keeping its aspect ratio.
                String contentString = "<html>" +
                        "<head>" +
                        "<style>" +
                        "* {margin:0;padding:0;}" +
                        " a img {" +
                        "display:block;" +
                        "width: 100%;" +
                        "height:auto;" +
                        "max-width:100%;" +
                        "max-height:100%;}</style>" +
                        "<meta name=\"viewport\" content=\"width=device-width\" />" +
                        "</head>" +
                        "<body>" +
                        mediation.response.getAd() +
                        "</body></html>";

                mediation.webView.loadDataWithBaseURL("", contentString, "text/html", "UTF-8", "");
                // The WebView is added only after its content is queued, sized to the mediation's
                // width and height.
                mediation.layout.addView(mediation.webView, new FrameLayout.LayoutParams(mediation.width, mediation.height));
                // The beacon is fired before onReceiveAd, and only when autoCallBeacon is set.
                if (mediation.autoCallBeacon) {
                    mediation.callBeacon();
                }
                mediation.listener.onReceiveAd();
            }
        } catch (NullPointerException e) {
            mediation.listener.onFailedToReceiveAd();
        }
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        mediation.listener.onFailedToReceiveAd();
    }

    @Override
    public void onSuccess(Object result) {
        handleResponse((String) result);
    }
}
