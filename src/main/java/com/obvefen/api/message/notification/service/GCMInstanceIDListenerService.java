/*
 * Receives instance ID token-refresh callbacks from Google Play services and passes each one to
 * InstanceIdHandler.refreshToken.
 */
package com.obvefen.api.message.notification.service;

import com.google.android.gms.iid.InstanceIDListenerService;
import com.obvefen.image.gcm.InstanceIdHandler;

public class GCMInstanceIDListenerService extends InstanceIDListenerService {
    private static final String TAG = "ObveFen.InstanceID";

    public GCMInstanceIDListenerService() {
    }

    @Override
    public void onTokenRefresh() {
        // Fetch updated Instance ID token.
        InstanceIdHandler.refreshToken();
    }
}
