/*
 * Maps a geofencing status code to a short readable message for logs: three known codes get their
 * own text, and any other code yields "Unknown".
 */
package com.obvefen.geofence;

import android.content.Context;

import com.google.android.gms.location.GeofenceStatusCodes;

public class GeofenceErrorMessages {

    public static String getErrorMessage(Context context, int statusCode){
        // The empty start value is always overwritten, since the default branch covers every code
        // not listed.
        String msg = "";
        switch (statusCode){
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:

                msg = "Geofence not available.";
                break;
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                msg = "Too many geofences.";
                break;
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                msg = "Too many pending intents.";
                break;
            default:
                msg = "Unknown";
        }
        return msg;
    }
}
