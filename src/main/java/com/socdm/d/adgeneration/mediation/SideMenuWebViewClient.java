/*
 * Intercepts every navigation in the side-menu WebView. A valid URL is reported as a click and
 * opened in an external app; the WebView itself never navigates.
 */
package com.socdm.d.adgeneration.mediation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SideMenuWebViewClient extends WebViewClient {
    private SideMenuMediation mediation;

    SideMenuWebViewClient(SideMenuMediation mediation) {
        super();
        this.mediation = mediation;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Invalid URLs are dropped silently, and true is returned for every URL so the page never
        // loads anything itself.
        if (URLUtil.isValidUrl(url)) {
            mediation.listener.onClickAd();
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no app can open the URL, the error is only printed, and the click has already
            // been reported.
            try {
                mediation.context.startActivity(i);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
