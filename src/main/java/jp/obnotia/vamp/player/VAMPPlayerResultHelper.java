/*
 * Builds the result map passed to player listeners. The adnw and type keys start as empty strings
 * and receive the network name and "apc" only when the ad's network exists and is an APC network.
 * A null ad leaves both empty.
 */
package jp.obnotia.vamp.player;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import jp.obnotia.vamp.player.model.AdData;
import jp.obnotia.vamp.player.model.AdNetwork;

final public class VAMPPlayerResultHelper {

    private VAMPPlayerResultHelper() {
    }

    public static Map newResult(@Nullable AdData ad) {
        Map resultAdInfo = new HashMap();
        resultAdInfo.put("adnw", "");
        resultAdInfo.put("type", "");
        if (ad != null) {
            AdNetwork adNetwork = ad.getAdNetwork();
            if (adNetwork != null && adNetwork.isApc()) {
                String provider = adNetwork.getName();
                resultAdInfo.put("adnw", provider);
                resultAdInfo.put("type", "apc");
            }
        }
        return resultAdInfo;
    }
}
