// Stand-in for Google Play services' location and geofencing on the device
// (com.google.android.gms), which can't be had here.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
