// Stand-in for Google Play services' location and geofencing on the device
// (com.google.android.gms), which can't be had here.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
