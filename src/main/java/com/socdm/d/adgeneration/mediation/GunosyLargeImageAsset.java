/*
 * Describes the large image as a map of width 600, height 360 and the URL read from big_image; a
 * missing key throws JSONException.
 */
package com.socdm.d.adgeneration.mediation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class GunosyLargeImageAsset extends HashMap {
    private JSONObject json;

    GunosyLargeImageAsset(GunosyAdsMediation mediation, JSONObject json) throws JSONException {
        super();
        this.json = json;
        put("w", 600);
        put("h", 360);
        put("url", this.json.getString("big_image"));
    }
}
