/*
 * Holds the ad title under the key text; getString throws JSONException when title is absent.
 */
package com.socdm.d.adgeneration.mediation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class AjaTitleAsset extends HashMap {
    private JSONObject json;

    AjaTitleAsset(AJAMediation mediation, JSONObject json) throws JSONException {
        super();
        this.json = json;
        put("text", this.json.getString("title"));
    }
}
