/*
 * Keeps one shared manager that turns a server's JSON event lists into the nearest geofences and
 * registers them through the Google Play Services location APIs. start stores the context and
 * listener, then builds and connects a GoogleApiClient, and onConnected records the last known
 * location that all distances are measured from. handleEventsResponse hands the JSON to
 * GeofenceEventsTask, which runs buildEvents in the background, and storeSortedEvents then sorts
 * the events and calls updateGeofences. updateGeofences reconciles the geofence list and
 * eventsById with the nearest maxEvents events and re-registers them. Add and remove results come
 * back through onResult, and the listener hears of start, stop, updates and errors.
 */
package com.obvefen.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.obvefen.api.geofence.GeofenceListener;
import com.obvefen.api.geofence.data.GeofenceEvent;
import com.obvefen.api.geofence.service.GeofenceIntentService;
import com.obvefen.json.JsonWrapper;
import com.obvefen.util.PlayServicesChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class GeofenceManager implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback, LocationListener {

    private static final String SEND_LOG_TAG = "ObveFen";
    private static final String GEOFENCE_TAG = "ObveFen.Geofence";
    private static final String GOOGLE_SERVICE_DEPEND_TIP =
            "ObveFen Geofence feature needs Google Play Services, please make sure Google Play Services are in the dependency!";
    private static final String GEOFENCE_SERVICE_STARTED = "Geofence service started! ";
    private static final String GEOFENCE_EVENT_LIST_RESP =
            "Events list response received from server. Interval from service started: %d ms";
    private static final String ALL_GEOFENCE_EVENTS_GENERATED =
            "All geofence events within distance generated, size: %d. Interval from service started: %d ms";
    private static final String SORTED_EVENTS_GENERATED =
            "Sorted events list generated! Farthest distance: %f m. Interval from service started: %d ms";
    private static final String IN_SERVICE_EVENTS_LIST_CREATED =
            "In service geofence events list updated! size: %d, average distance: %f m. Interval from service started: %d ms";
    private static final String API_CLIENT_CONNECTED =
            "Connected to GoogleApiClient. Interval from service started: %d ms";
    private static final String API_CONNECTION_FAILED =
            "Connection failed: ConnectionResult.getErrorCode() = %d. Interval from service started: %d ms";
    private static final String API_CLIENT_SUSPENDED =
            "GoogleApiClient service is suspended. Interval from service started: %d ms";
    private static final String GOOGLE_API_CLIENT_NOT_CONNECTED = "Google Api Client is not connected.";
    private static final String INVALID_PERMISSION =
            "Invalid location permission. You need to use ACCESS_FINE_LOCATION with geofences";
    private static final String ERROR_ON_HANDLING_INTENT = "Error on handling geofence intent: ";
    /**
     * Cutoff in metres, compared with Location.distanceTo results; it is also returned as the
     * distance for entries whose position cannot be measured.
     */
    private static final float MAX_DISTANCE_RANGE = 1.609E06F;

    /**
     * Cleared by stop only after a connected shutdown, so the next getInstance builds a fresh
     * manager with empty lists.
     */
    private static GeofenceManager instance;

    /**
     * Replaced by a new Location on every distanceFromLastLocation call; it holds the last entry
     * measured.
     */
    private Location destLocation;

    /**
     * Set to null by configure; while it is null, getPendingIntent builds the PendingIntent again
     * on each call.
     */
    private PendingIntent pendingIntent;
    private Context context;

    /**
     * Guards configure, so the context, listener and maxEvents are taken only from the first start
     * after creation.
     */
    private boolean started;
    /**
     * Flipped on every successful add or remove result.
     */
    private boolean resultToggle;
    private GeofenceListener listener;

    private GoogleApiClient apiClient;
    /**
     * Geofences currently wanted, kept in step with eventsById by request ID.
     */
    private List geofences = new ArrayList();
    /**
     * Sorted snapshot of at most 1000 events, nearest first, replaced as a whole by
     * storeSortedEvents.
     */
    private List events = new ArrayList();
    /**
     * Maps a geofence request ID to the event its Geofence was built from.
     */
    private Map eventsById = new HashMap();
    /**
     * farthestDistance is the distance of the last stored event; averageDistance comes from the
     * events passed to updateGeofences.
     */
    private float farthestDistance, averageDistance;
    /**
     * Assigned only in onConnected, from the fused provider's last known fix, and it may be null;
     * onLocationChanged does not touch it.
     */
    private Location lastLocation;
    /**
     * Time of the first start, used as the base for the elapsed intervals in debug logs.
     */
    private long startTime;

    private Long pendingResponseTime = 0L;
    /**
     * Caps both the events getEvents returns and the geofences registered; the default of 50 is
     * replaced only by a positive value passed to start.
     */
    private int maxEvents = 50;

    /**
     * Receives the results of both addGeofences and removeGeofences, since both calls register
     * this object as their callback.
     */
    @Override
    public void onResult(Result result) {
        handleStatus((Status) result);
    }

    /**
     * Returns null, and creates nothing, when Play Services are unavailable; the context is used
     * only for that check, and the instance is created lazily otherwise.
     */
    public static GeofenceManager getInstance(Context context){

        if(!PlayServicesChecker.isAvailable(context)) {
            if (Log.isLoggable(SEND_LOG_TAG, Log.ERROR)) {
                Log.e(SEND_LOG_TAG, GOOGLE_SERVICE_DEPEND_TIP);
            }
            return null;
        }

        if (instance == null) {
            instance = new GeofenceManager();
        }
        return instance;
    }

    /**
     * Can be called again while started: the first call's configuration is kept, but the listener
     * hears onGeofenceServiceStarted on every call.
     */
    public void start(Context context, GeofenceListener listener, int maxEvents){
        if(!started) {
            configure(context, listener, maxEvents);
            started = true;
            startTime = System.currentTimeMillis();
            if (Log.isLoggable(GEOFENCE_TAG, Log.DEBUG)) {
                Log.d(GEOFENCE_TAG, GEOFENCE_SERVICE_STARTED);
            }
        }
        // createApiClient needs the context, so the first start must supply one before the client
        // is built.
        if (apiClient == null) {
            createApiClient();
        }

        // connect is asynchronous, and onConnected later supplies the location; on a client that
        // is already connected the current geofences are removed and added again instead.
        if (!apiClient.isConnected()) {
            connect();
        } else {
            if (!geofences.isEmpty()) {
                unregisterGeofences();
                registerGeofences();
            }
        }
        notifyServiceStarted();
    }

    /**
     * Does nothing unless the client exists and is connected; the manager's lists and maps are not
     * cleared, only the shared instance is dropped.
     */
    public void stop(){
        if (apiClient != null) {
            if (apiClient.isConnected()) {
                unregisterGeofences();
                disconnect();
                started = false;
                notifyServiceStopped();
                instance = null;
            }
        }
    }

    public boolean isStarted(){
        return started;
    }

    /**
     * Returns a view, not a copy: with 120 stored events and maxEvents 50 it is subList(0, 50),
     * otherwise it is the internal list itself.
     */
    public List getEvents(){
        return events.size() > maxEvents ? events.subList(0, maxEvents) : events;
    }

    /**
     * Returns the internal map itself, so changes made by the caller alter the manager's state.
     */
    public Map getEventsById(){
        return eventsById;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    /**
     * The application context lives as long as the process rather than the caller's component; a
     * maxEvents of zero or less keeps the earlier value.
     */
    private void configure(Context context, GeofenceListener listener, int maxEvents) {
        this.context = context.getApplicationContext();
        pendingIntent = null;
        this.listener = listener;
        if(maxEvents > 0) {
            this.maxEvents = maxEvents;
        }
    }

    private void connect() {
        apiClient.connect();
    }

    private void disconnect() {
        apiClient.disconnect();
    }


    /**
     * Ignored until start has set the context; otherwise it resets pendingResponseTime under this
     * object's lock and starts the background build.
     */
    public void handleEventsResponse(JsonWrapper json) {
        if (context != null) {
            synchronized (this) {
                pendingResponseTime = 0L;
            }
            if (Log.isLoggable(GEOFENCE_TAG, Log.DEBUG)) {
                Log.d(GEOFENCE_TAG, String.format(GEOFENCE_EVENT_LIST_RESP, System.currentTimeMillis() - startTime));
            }
            // AsyncTask.execute is meant to be called from the main thread, and onPostExecute then
            // runs storeSortedEvents there.
            new GeofenceEventsTask(this).execute(new JsonWrapper[]{json});

        }
    }

    /**
     * Each top-level key maps to a JSONArray of entries, and each entry is itself an array whose
     * first two numbers are latitude and longitude. A null input gives an empty list, and a value
     * that is not a JSONArray fails the cast with ClassCastException.
     */
    List buildEvents(JsonWrapper json) {
        List<GeofenceEvent> result = new ArrayList();
        if(json != null) {
            Iterator iterator = json.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                JSONArray list = (JSONArray) json.get(key);
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        JSONArray locationJson = list.optJSONArray(i);
                        // Computed before the null check; a null entry, or any entry while
                        // lastLocation is null, gets exactly the range limit and fails
                        // isWithinRange, so before a location is known the result is empty.
                        float distance = distanceFromLastLocation(locationJson);
                        if (locationJson != null && isWithinRange(distance)) {
                            result.add(new GeofenceEvent(key, locationJson, distance));
                        }
                    }
                }
            }
            if (Log.isLoggable(GEOFENCE_TAG, Log.DEBUG)) {
                long time = System.currentTimeMillis();
                Log.d(GEOFENCE_TAG, String.format(ALL_GEOFENCE_EVENTS_GENERATED, result.size(), time - startTime));
            }
        }

        return result;
    }

    /**
     * Sorts the given list in place, nearest first, and keeps at most 1000 events: 1500 events
     * keep indices 0 to 999. If the list is empty, farthestDistance keeps its earlier value.
     */
    void storeSortedEvents(List result) {
        Collections.sort(result, new DistanceComparator(this));
        if (result.size() > 1000) {
            result = result.subList(0, 1000);
        }
        events = new ArrayList();
        events.addAll(result);
        if (!events.isEmpty()) {
            farthestDistance = ((GeofenceEvent) events.get(events.size() - 1)).getDistance();
        }
        if (Log.isLoggable(GEOFENCE_TAG, Log.DEBUG)) {
            long time = System.currentTimeMillis();
            Log.d(GEOFENCE_TAG, String.format(SORTED_EVENTS_GENERATED, farthestDistance, time - startTime));
        }

        // Receives the capped list rather than the copy in events, and trims it again to
        // maxEvents.
        updateGeofences(result);
    }

    /**
     * Skipped, listener notice included, until the client exists. An empty list leaves the
     * geofences unchanged, though they are still re-registered and the listener is still notified.
     */
    private void updateGeofences(List list) {
        if(apiClient != null) {
            if (list.size() > maxEvents) {
                list = list.subList(0, maxEvents);
            }
            if (!list.isEmpty()) {
                int totalDistance = 0;
                // IDs among the nearest events; a repeated ID is stored once here.
                Set newGeofenceIds = new HashSet();
                Iterator iterator = list.iterator();

                GeofenceEvent event;
                while (iterator.hasNext()) {
                    event = (GeofenceEvent) iterator.next();
                    String geofenceId = event.getID();
                    // Only unseen IDs get a new Geofence, so an ID that is already present keeps
                    // its earlier Geofence and event even if the new event's data differs.
                    if (!eventsById.containsKey(geofenceId)) {
                        geofences.add(toGeofence(event));
                        eventsById.put(geofenceId, event);
                    }

                    newGeofenceIds.add(geofenceId);
                    totalDistance = (int) (event.getDistance() + totalDistance);
                }

                // Removal goes through the iterator, so the list can shrink during the walk
                // without a ConcurrentModificationException.
                iterator = geofences.iterator();

                // Drop geofences that are no longer among the nearest events
                while (iterator.hasNext()) {
                    Geofence geofence = (Geofence) iterator.next();
                    String geofenceId = geofence.getRequestId();
                    if (!newGeofenceIds.contains(geofenceId)) {
                        iterator.remove();
                        eventsById.remove(geofenceId);
                    }
                }

                averageDistance = (float) (totalDistance / list.size());
            }
            if (Log.isLoggable(GEOFENCE_TAG, Log.DEBUG)) {
                long time = System.currentTimeMillis();
                Log.d(GEOFENCE_TAG, String.format(IN_SERVICE_EVENTS_LIST_CREATED, geofences.size(), averageDistance, time - startTime));
            }
            // Runs whenever any geofences remain, even if nothing changed: every geofence tied to
            // the PendingIntent is removed, then the full current list is added.
            if (!geofences.isEmpty()) {
                unregisterGeofences();
                registerGeofences();
            }

            // The listener receives getEvents, the sorted events capped at maxEvents, not the
            // geofence list.
            notifyEventsUpdated();
        }
    }

    /**
     * Strictly less than, so a distance equal to the limit, which is also the value returned for
     * unmeasurable entries, is rejected.
     */
    private boolean isWithinRange(float distance) {
        return distance < MAX_DISTANCE_RANGE;
    }

    private float distanceFromLastLocation(JSONArray latlong) {
        // With no known location, or an entry that is no list, this returns the limit itself, so
        // isWithinRange rejects the event.
        if (lastLocation == null || latlong == null) {
            return MAX_DISTANCE_RANGE;
        }
        // Index 0 is read as latitude and index 1 as longitude; distanceTo gives metres to
        // lastLocation.
        destLocation = new Location("dest");
        destLocation.setLatitude(latlong.optDouble(0));
        destLocation.setLongitude(latlong.optDouble(1));
        return destLocation.distanceTo(lastLocation);
    }

    /**
     * Registers this object for connection callbacks and failures, with only the LocationServices
     * API; the client is built unconnected, and start connects it.
     */
    private synchronized void createApiClient() {
        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Asks the fused provider for high-accuracy updates every 10 s, and no more often than every 5
     * s, delivered to onLocationChanged.
     */
    private void startLocationUpdates(){
        LocationRequest request = new LocationRequest();
        request.setInterval(10 * 1000);
        request.setFastestInterval(5 * 1000);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient,request, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Location updates are not handled here
    }

    /**
     * The last known fix is read before updates start; if it is null, every event built later is
     * out of range.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (Log.isLoggable(GEOFENCE_TAG, Log.DEBUG)) {
            long time = System.currentTimeMillis();
            Log.d(GEOFENCE_TAG, String.format(API_CLIENT_CONNECTED, time - startTime));
        }
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        startLocationUpdates();
    }

    /**
     * Only logs the error code at debug level; the listener is not notified.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (Log.isLoggable(GEOFENCE_TAG, Log.DEBUG)) {
            long time = System.currentTimeMillis();
            Log.d(GEOFENCE_TAG, String.format(API_CONNECTION_FAILED, connectionResult.getErrorCode(), time - startTime));
        }
    }

    /**
     * Only logs; nothing else reacts to the suspension here.
     */
    @Override
    public void onConnectionSuspended(int i) {
        if (Log.isLoggable(GEOFENCE_TAG, Log.DEBUG)) {
            long time = System.currentTimeMillis();
            Log.d(GEOFENCE_TAG, String.format(API_CLIENT_SUSPENDED, time - startTime));
        }
    }

    /**
     * An initial trigger of ENTER makes a geofence the device is already inside fire right after
     * it is added.
     */
    private GeofencingRequest buildGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        builder.setInitialTrigger(Geofence.GEOFENCE_TRANSITION_ENTER);
        builder.addGeofences(geofences);
        return builder.build();
    }

    /**
     * Callers call this only when geofences is not empty. Without a connected client it only logs,
     * a missing location permission surfaces as a SecurityException, and the outcome arrives later
     * in onResult.
     */
    private void registerGeofences() {
        if (!apiClient.isConnected()) {
            if (Log.isLoggable(GEOFENCE_TAG, Log.ERROR)) {
                Log.e(GEOFENCE_TAG, GOOGLE_API_CLIENT_NOT_CONNECTED);
            }
        } else {
            try {
                PendingResult result = LocationServices.GeofencingApi.addGeofences(apiClient, buildGeofencingRequest(), getPendingIntent());
                result.setResultCallback(this);
            } catch (SecurityException e) {
                handlePermissionError(e);
            }

        }
    }

    /**
     * Removes every geofence registered with the PendingIntent, not only those in the list.
     */
    private void unregisterGeofences() {
        if (!apiClient.isConnected()) {
            if (Log.isLoggable(GEOFENCE_TAG, Log.ERROR)) {
                Log.e(GEOFENCE_TAG, GOOGLE_API_CLIENT_NOT_CONNECTED);
            }
        } else {
            try {
                PendingResult result = LocationServices.GeofencingApi.removeGeofences(apiClient, getPendingIntent());
                result.setResultCallback(this);
            } catch (SecurityException e) {
                handlePermissionError(e);
            }

        }
    }

    /**
     * Logs with the stack trace, then reports a single onError to the listener.
     */
    private void handlePermissionError(SecurityException e) {
        if (Log.isLoggable(GEOFENCE_TAG, Log.ERROR)) {
            Log.e(GEOFENCE_TAG, INVALID_PERMISSION, e);
        }
        notifyError();
    }

    /**
     * A failure of either add or remove is logged with the text from GeofenceErrorMessages and
     * gives the listener one onError per failed call.
     */
    public void handleStatus(Status status) {
        if (status.isSuccess()) {
            resultToggle = !resultToggle;
        } else {
            String message = GeofenceErrorMessages.getErrorMessage(context, status.getStatusCode());
            if (Log.isLoggable(GEOFENCE_TAG, Log.ERROR)) {
                Log.e(GEOFENCE_TAG, ERROR_ON_HANDLING_INTENT + message);
            }

            notifyError();
        }

    }

    /**
     * Targets GeofenceIntentService with request code 0; with an equal Intent, getService returns
     * the same PendingIntent, and FLAG_UPDATE_CURRENT updates its extras, so add and remove
     * address one registration.
     */
    private PendingIntent getPendingIntent() {
        if (pendingIntent != null) {
            return pendingIntent;
        } else {
            Intent intent = new Intent(context, GeofenceIntentService.class);
            return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * The event's delay is in seconds and becomes milliseconds for loitering, so 30 gives 30000
     * ms; each geofence expires 43,200,000 ms, or 12 hours, after it is added.
     */
    private Geofence toGeofence(GeofenceEvent event) {
        String id = event.getID();
        GeofenceEvent.TriggerType triggerType = event.getTriggerType();

        Geofence.Builder builder = new Geofence.Builder();
        builder.setRequestId(id).setCircularRegion(event.getLatitude(),
                event.getLongitude(), (float) event.getRadius()).setLoiteringDelay(event.getDelay() * 1000).setExpirationDuration(43200000L);

        // Each geofence gets exactly one transition type: EXIT and DWELL map directly, and every
        // other trigger type becomes ENTER.
        switch (triggerType){
            case EXIT:
                builder.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT);
                break;
            case DWELL:
                builder.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_DWELL);
                break;
            default:
                builder.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER);
                break;
        }
        return builder.build();
    }

    /**
     * Each notify method does nothing when no listener was given to start.
     */
    private void notifyEventsUpdated(){
        if(listener != null)
            listener.onGeofenceEventsUpdated(getEvents());
    }

    private void notifyServiceStarted(){
        if(listener != null)
            listener.onGeofenceServiceStarted();
    }

    private void notifyServiceStopped(){
        if(listener != null)
            listener.onGeofenceServiceStopped();
    }
    private void notifyError(){
        if(listener != null)
            listener.onError();
    }


}
