// Stand-in for Google Play services' location and geofencing on the device
// (com.google.android.gms), which can't be had here.
// The device sends a transition as an intent of this stand-in's own form: the extras
// EXTRA_ERROR_CODE (an int, absent when there is no error), EXTRA_TRANSITION (an int) and
// EXTRA_GEOFENCE_IDS (the triggering geofences' request ids).
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingEvent {

    public static final String EXTRA_ERROR_CODE = "geofence_error_code";
    public static final String EXTRA_TRANSITION = "geofence_transition";
    public static final String EXTRA_GEOFENCE_IDS = "geofence_ids";

    private static final int NO_ERROR = -1;

    private final int errorCode;
    private final int transition;
    private final List<Geofence> triggeringGeofences = new ArrayList<>();

    private GeofencingEvent(Intent intent) {
        errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, NO_ERROR);
        transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        String[] ids = intent.getStringArrayExtra(EXTRA_GEOFENCE_IDS);
        for (String id : ids != null ? ids : new String[0]) {
            triggeringGeofences.add(new Geofence.Builder().setRequestId(id).build());
        }
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return new GeofencingEvent(intent);
    }

    public boolean hasError() {
        return errorCode != NO_ERROR;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }
}
