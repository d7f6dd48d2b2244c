package com.obvefen.api.geofence.data;

import org.json.JSONArray;

/**
 * One place of an event, from the server's events response. The location array holds latitude,
 * longitude, radius in metres, loitering delay in seconds and the trigger word: enter, exit or
 * dwell.
 */
public class GeofenceEvent {

    /**
     * The transition that triggers the event.
     */
    public enum TriggerType {
        ENTER,
        EXIT,
        DWELL
    }

    private final String id;
    private final double latitude;
    private final double longitude;
    private final double radius;
    private final int delay;
    private final TriggerType triggerType;
    private final float distance;

    /**
     * @param key      the event's id
     * @param location latitude, longitude, radius, delay and trigger word
     * @param distance metres from the device's last location
     */
    public GeofenceEvent(String key, JSONArray location, float distance) {
        this.id = key;
        this.latitude = location.optDouble(0);
        this.longitude = location.optDouble(1);
        this.radius = location.optDouble(2);
        this.delay = location.optInt(3);
        this.triggerType = toTriggerType(location.optString(4));
        this.distance = distance;
    }

    /**
     * An unknown or missing word triggers on enter.
     */
    private static TriggerType toTriggerType(String word) {
        switch (word) {
            case "exit":
                return TriggerType.EXIT;
            case "dwell":
                return TriggerType.DWELL;
            default:
                return TriggerType.ENTER;
        }
    }

    public String getID() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getRadius() {
        return radius;
    }

    /**
     * @return the loitering delay in seconds
     */
    public int getDelay() {
        return delay;
    }

    public TriggerType getTriggerType() {
        return triggerType;
    }

    public float getDistance() {
        return distance;
    }
}
