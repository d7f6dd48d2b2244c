/*
 * Holds the ad's description text under the single key value; getString throws JSONException when
 * description is absent.
 */
package com.socdm.d.adgeneration.mediation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class AjaDescriptionAsset extends HashMap {
    private JSONObject json;

    AjaDescriptionAsset(AJAMediation mediation, JSONObject json) throws JSONException {
        super();
        this.json = json;
        put("value", this.json.getString("description"));
    }
}
