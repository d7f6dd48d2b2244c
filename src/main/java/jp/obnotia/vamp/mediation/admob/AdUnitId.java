/*
 * Wraps an ad unit ID string that is trimmed and never empty.
 */
package jp.obnotia.vamp.mediation.admob;

import android.text.TextUtils;

final class AdUnitId {

    public final String unitId;

    /**
     * The value is checked for null before trimming. An all-space ID such as "  " trims to empty
     * and throws InvalidParameterException.
     */
    public AdUnitId(String unitId) throws InvalidParameterException {
        if (!TextUtils.isEmpty(unitId)) {
            unitId = unitId.trim();
        }
        if (TextUtils.isEmpty(unitId)) {
            throw new InvalidParameterException();
        }
        this.unitId = unitId;
    }

    @Override
    public String toString() {
        return "AdUnitId(" + this.unitId + ")";
    }
}
