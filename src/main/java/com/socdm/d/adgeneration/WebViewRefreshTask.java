package com.socdm.d.adgeneration;

import android.webkit.WebView;

class WebViewRefreshTask implements Runnable {
    private ADG ad;
    private WebView webView;

    WebViewRefreshTask(WebViewRefreshHandler owner, ADG ad, WebView webView) {
        this.ad = ad;
        this.webView = webView;
    }

    public void run() {
        // Runs prepare on the ad first, then refreshes the web view; keep this order.
        this.ad.prepare();
        this.ad.refreshWebView(this.webView);
    }
}
