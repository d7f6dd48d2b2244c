// Stand-in for Google Play services' location and geofencing on the device
// (com.google.android.gms), which can't be had here.
// It keeps the registered geofences, with the PendingIntent that each transition goes to, and
// answers every add and remove with success.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GeofencingApi {

    private final Map<Geofence, PendingIntent> registered = new LinkedHashMap<>();

    GeofencingApi() {
    }

    public synchronized PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request,
                                                           PendingIntent pendingIntent) {
        for (Geofence geofence : request.getGeofences()) {
            registered.put(geofence, pendingIntent);
        }
        return new PendingResult<>(new Status(0));
    }

    public synchronized PendingResult<Status> removeGeofences(GoogleApiClient client, PendingIntent pendingIntent) {
        registered.values().removeIf(pendingIntent::equals);
        return new PendingResult<>(new Status(0));
    }

    /** What the device watches now, for the device's side. */
    public synchronized List<Geofence> getGeofences() {
        return new ArrayList<>(registered.keySet());
    }
}
