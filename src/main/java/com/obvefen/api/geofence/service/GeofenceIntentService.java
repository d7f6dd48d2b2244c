/*
 * Turns geofence intents from Location Services into SDK events. onHandleIntent decodes the
 * GeofencingEvent and logs an error when it carries one. For an enter, exit or dwell transition,
 * it looks up each triggering geofence's request id in the map held by GeofenceManager and hands
 * any match to the ObveFenController singleton. getGeofenceTransitionDetails and
 * getTransitionString build the one-line log summary. sendNotification builds a tap-to-launch
 * notification from the app icon and a caller-supplied title. Intents are handled one at a time on
 * the IntentService worker thread.
 */
package com.obvefen.api.geofence.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.obvefen.api.geofence.data.GeofenceEvent;
import com.obvefen.geofence.GeofenceErrorMessages;
import com.obvefen.geofence.GeofenceManager;
import com.obvefen.image.ObveFenController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Receives geofencing events from Location Services and hands each matched event to
 * ObveFenController. Intents are handled one at a time on the IntentService worker thread.
 */
public class GeofenceIntentService extends IntentService {
    protected static final String TAG = "ObveFenGeofenceService";

    public GeofenceIntentService() {
        // The string passed to IntentService names its worker thread, so the log tag doubles as
        // the thread name.
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Handles incoming intents.
     * @param intent sent by Location Services.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        final GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        String errorMessage;
        // On error the code is turned into readable text only for the log; no geofence events are
        // triggered for this intent.
        if (geofencingEvent.hasError()) {
            int errorCode = geofencingEvent.getErrorCode();
            errorMessage = GeofenceErrorMessages.getErrorMessage(this, errorCode);
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "Error on handling geofence intent: " + errorMessage);
            }
        } else {
            // Any transition other than enter, exit or dwell goes to the else branch below and is
            // only logged as an error.
            int transition = geofencingEvent.getGeofenceTransition();
            if (transition == Geofence.GEOFENCE_TRANSITION_ENTER ||
                transition == Geofence.GEOFENCE_TRANSITION_EXIT ||
                transition == Geofence.GEOFENCE_TRANSITION_DWELL) {

                List triggeringGeofences =  geofencingEvent.getTriggeringGeofences();
                // The summary is built from every triggering geofence, including those with no
                // registered event.
                String geofenceTransitionDetails = getGeofenceTransitionDetails(this, transition, triggeringGeofences);

                for (Object object : triggeringGeofences) {
                    String requestId = ((Geofence) object).getRequestId();
                    // The manager is looked up once per geofence, so a null manager logs one error
                    // for each triggering geofence.
                    GeofenceManager manager = GeofenceManager.getInstance(getApplicationContext());
                    if (manager != null) {
                        HashMap<String, GeofenceEvent> eventsById = (HashMap<String, GeofenceEvent>) manager.getEventsById();
                        // A geofence triggers an event only when its request id is a key in the
                        // manager's map; any other id is skipped without a log entry.
                        if (eventsById.containsKey(requestId)) {
                            ObveFenController.getInstance().triggerGeofenceEvent(eventsById.get(requestId));
                        }
                    } else {
                        if (Log.isLoggable(TAG, Log.ERROR)) {
                            Log.e(TAG, "Unable to create Geofence controller!");
                        }
                    }
                }

                // The summary is written only when INFO logging is enabled for TAG.
                if (Log.isLoggable(TAG, Log.INFO)) {
                    Log.i(TAG, geofenceTransitionDetails);
                }
            } else {
                if (Log.isLoggable(TAG, Log.ERROR)) {
                    Log.e(TAG, "Geofence transition error!");
                }
            }

        }
    }

    private String getGeofenceTransitionDetails(
            Context context,
            int geofenceTransition,
            List triggeringGeofences) {

        String transitionString = getTransitionString(geofenceTransition);
        List<Object> triggeringGeofencesIdsList = new ArrayList();

        for (Object object : triggeringGeofences) {
            triggeringGeofencesIdsList.add(((Geofence) object).getRequestId());
        }

        // For an exit from geofences "home" and "work" this yields "Exit: home, work"; an empty
        // list yields "Exit: ".
        String triggeringGeofencesIdsString = TextUtils.join(", ",  triggeringGeofencesIdsList);
        return transitionString + ": " + triggeringGeofencesIdsString;
    }

    private void sendNotification(String notificationText) {
        // Create a content Intent that launches the app.
        Intent notificationIntent =
                getPackageManager().getLaunchIntentForPackage(getPackageName());

        PendingIntent notificationPendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, 0);

        // Stays 0 when the package lookup throws, and that value is then passed to both icon calls
        // below.
        int appIcon = 0;
        PackageManager packageManager = this.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            appIcon = applicationInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), appIcon);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this);

        builder.setSmallIcon(appIcon)
                .setLargeIcon(largeIcon)
                .setContentTitle(notificationText)
                .setContentText("Open App")
                .setAutoCancel(true)
                .setContentIntent(notificationPendingIntent);

        // Set the notification to auto-cancel. This means that the notification will disappear
        // after the user taps it, rather than remaining until it's explicitly dismissed.
        builder.setAutoCancel(true);

        // Get an instance of the Notification Manager
        NotificationManager notificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Issue the notification
        notificationManager.notify(0, builder.build());
    }

    /**
     * Maps the three handled transition constants to labels; any other value gives "Unknown".
     */
    private String getTransitionString(int transition) {
        switch (transition) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                return "Enter";
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                return "Exit";
            case Geofence.GEOFENCE_TRANSITION_DWELL:
                return "Dwell";
            default:
                return "Unknown";
        }
    }
}
