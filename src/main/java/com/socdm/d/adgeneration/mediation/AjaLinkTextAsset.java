/*
 * Holds the ad's link text under the single key value; getString throws JSONException when
 * link_text is absent.
 */
package com.socdm.d.adgeneration.mediation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class AjaLinkTextAsset extends HashMap {
    private JSONObject json;

    AjaLinkTextAsset(AJAMediation mediation, JSONObject json) throws JSONException {
        super();
        this.json = json;
        put("value", this.json.getString("link_text"));
    }
}
