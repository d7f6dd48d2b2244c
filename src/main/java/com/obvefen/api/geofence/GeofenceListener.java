package com.obvefen.api.geofence;

import java.util.List;

/**
 * Told what the geofence service does. Every call comes on the main thread.
 */
public interface GeofenceListener {

    void onGeofenceServiceStarted();

    void onGeofenceServiceStopped();

    /**
     * @param events the nearest events, GeofenceEvent, nearest first
     */
    void onGeofenceEventsUpdated(List events);

    void onError();
}
