/*
 * Describes the card image as a map of width 576, height 304 and the URL read from img_card; a
 * missing key throws JSONException.
 */
package com.socdm.d.adgeneration.mediation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class AjaCardImageAsset extends HashMap {
    private JSONObject json;

    AjaCardImageAsset(AJAMediation mediation, JSONObject json) throws JSONException {
        super();
        this.json = json;
        put("w", 576);
        put("h", 304);
        put("url", this.json.getString("img_card"));
    }
}
