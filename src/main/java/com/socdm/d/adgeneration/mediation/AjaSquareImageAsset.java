/*
 * Describes the square image as a map of width 300, height 300 and the URL read from img_square; a
 * missing key throws JSONException.
 */
package com.socdm.d.adgeneration.mediation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class AjaSquareImageAsset extends HashMap {
    private JSONObject json;

    AjaSquareImageAsset(AJAMediation mediation, JSONObject json) throws JSONException {
        super();
        this.json = json;
        put("w", 300);
        put("h", 300);
        put("url", this.json.getString("img_square"));
    }
}
