/*
 * Holds the sponsor text under the single key value; getString throws JSONException when
 * pr_sponsor_text is absent.
 */
package com.socdm.d.adgeneration.mediation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class GunosySponsorAsset extends HashMap {
    private JSONObject json;

    GunosySponsorAsset(GunosyAdsMediation mediation, JSONObject json) throws JSONException {
        super();
        this.json = json;
        put("value", this.json.getString("pr_sponsor_text"));
    }
}
