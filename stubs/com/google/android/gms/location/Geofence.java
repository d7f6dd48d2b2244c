// Stand-in for Google Play services' location and geofencing on the device
// (com.google.android.gms), which can't be had here.
// A circular region that the device watches for the given transitions.
package com.google.android.gms.location;

public final class Geofence {

    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final int GEOFENCE_TRANSITION_DWELL = 4;

    public static final class Builder {
        private final Geofence geofence = new Geofence();

        public Builder setRequestId(String requestId) {
            geofence.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            geofence.latitude = latitude;
            geofence.longitude = longitude;
            geofence.radius = radius;
            return this;
        }

        public Builder setLoiteringDelay(int loiteringDelayMs) {
            geofence.loiteringDelayMs = loiteringDelayMs;
            return this;
        }

        public Builder setExpirationDuration(long durationMs) {
            geofence.expirationMs = durationMs;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            geofence.transitionTypes = transitionTypes;
            return this;
        }

        public Geofence build() {
            return geofence;
        }
    }

    private String requestId;
    private double latitude;
    private double longitude;
    private float radius;
    private int loiteringDelayMs;
    private long expirationMs;
    private int transitionTypes;

    private Geofence() {
    }

    public String getRequestId() {
        return requestId;
    }

    /** What the device watches for: the GEOFENCE_TRANSITION_ bits. */
    public int getTransitionTypes() {
        return transitionTypes;
    }
}
