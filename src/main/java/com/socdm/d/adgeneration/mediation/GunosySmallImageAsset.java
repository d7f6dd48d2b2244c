/*
 * Describes the small image as a map of width 160, height 160 and the URL read from small_image; a
 * missing key throws JSONException.
 */
package com.socdm.d.adgeneration.mediation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class GunosySmallImageAsset extends HashMap {
    private JSONObject json;

    GunosySmallImageAsset(GunosyAdsMediation mediation, JSONObject json) throws JSONException {
        super();
        this.json = json;
        put("w", 160);
        put("h", 160);
        put("url", this.json.getString("small_image"));
    }
}
