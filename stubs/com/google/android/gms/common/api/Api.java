// Stand-in for Google Play services' location and geofencing on the device
// (com.google.android.gms), which can't be had here.
// The name of one service that a client connects to.
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
