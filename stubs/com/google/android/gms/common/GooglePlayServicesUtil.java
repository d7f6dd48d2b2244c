// Stand-in for Google Play services' location and geofencing on the device
// (com.google.android.gms), which can't be had here.
// The device that the app runs on has Play services.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
