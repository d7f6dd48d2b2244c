/*
 * Holds the ad's content text under the single key value; getString throws JSONException when
 * content is absent.
 */
package com.socdm.d.adgeneration.mediation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class GunosyContentAsset extends HashMap {
    private JSONObject json;

    GunosyContentAsset(GunosyAdsMediation mediation, JSONObject json) throws JSONException {
        super();
        this.json = json;
        put("value", this.json.getString("content"));
    }
}
