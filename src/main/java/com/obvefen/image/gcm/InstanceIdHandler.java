package com.obvefen.image.gcm;

import com.google.android.gms.iid.InstanceID;
import com.obvefen.image.ObveFenController;

/**
 * Hands the app's push token to the messaging server.
 */
public final class InstanceIdHandler {

    private InstanceIdHandler() {
    }

    /**
     * Gets the current token and sends it to the server.
     */
    public static void refreshToken() {
        ObveFenController controller = ObveFenController.getInstance();
        String token = InstanceID.getInstance(controller.getContext())
                .getToken(controller.getContext().getPackageName(), "GCM");
        controller.sendPushToken(token);
    }
}
