// Stand-in for Google Play services' instance id (com.google.android.gms.iid), which can't be
// had here: it hands out a token of its own making, the same until a refresh.
package com.google.android.gms.iid;

import android.content.Context;

import java.util.UUID;

public class InstanceID {

    private static final InstanceID INSTANCE = new InstanceID();

    private String token;

    public static InstanceID getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized String getToken(String authorizedEntity, String scope) {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }

    synchronized void refresh() {
        token = null;
    }
}
