/*
 * Handles new-window requests from side-menu ad content: instead of opening a window, it hands
 * back a fresh WebView that uses the side-menu WebViewClient, so links opened in new windows go
 * through the same click handling.
 */
package com.socdm.d.adgeneration.mediation;

import android.os.Build;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SideMenuChromeClient extends WebChromeClient {
    private SideMenuMediation mediation;

    SideMenuChromeClient(SideMenuMediation mediation) {
        super();
        this.mediation = mediation;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

        boolean result = super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);

        // Dialog requests keep the default result from the superclass.
        if (!isDialog) {
            WebView newWebView = new WebView(view.getContext());
            newWebView.setWebViewClient(new SideMenuWebViewClient(mediation));
            WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
            // Sending the message returns the new WebView to the requesting page, which then loads
            // the target URL into it.
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            // From KitKat onward true is returned to signal the window was created; earlier
            // releases keep the superclass result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                result = true;
            }
        }
        return result;
    }
}
