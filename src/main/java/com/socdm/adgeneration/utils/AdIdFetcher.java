/*
 * Fetches the device advertising ID on whatever thread runs it and stores the ID and the
 * limit-tracking flag in static fields of AdIDUtils. Each listed failure is traced instead of
 * thrown. The finally block then marks the fetch finished, which is the flag AdIdWaiter polls.
 */
package com.socdm.adgeneration.utils;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

final class AdIdFetcher implements Runnable {

    private Context context;

    AdIdFetcher(Context applicationContext) {
        this.context = applicationContext;
    }

    @Override
    public final void run() {
        try {
            final AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // An empty ID leaves any previously stored advertisingId in place, while the tracking
            // flag below is still updated.
            if (info.getId().length() > 0) {
                AdIDUtils.advertisingId = info.getId();
            }

            AdIDUtils.limitAdTrackingEnabled = info.isLimitAdTrackingEnabled();
        } catch (NoClassDefFoundError e) {
            AdIDUtils.traceFromException(e);
        } catch (IOException e) {
            AdIDUtils.traceFromException(e);
        } catch (GooglePlayServicesRepairableException e) {
            AdIDUtils.traceFromException(e);
        } catch (GooglePlayServicesNotAvailableException e) {
            AdIDUtils.traceFromException(e);
        } catch (SecurityException e) {
            AdIDUtils.traceFromException(e);
        } catch (NullPointerException e) {
            AdIDUtils.traceFromException(e);
        } finally {
            // Runs after success and after a failure, so a waiter polling fetchFinished is not
            // kept waiting for its full timeout after an error.
            AdIDUtils.setFetchFinished(true);
        }
    }

}
