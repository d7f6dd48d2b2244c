/*
 * Fetches the advertising ID on the worker thread that AdvertisingIdHelper starts. It stores the
 * ID and the limit-tracking flag in the helper's static volatile fields. Each listed failure is
 * only logged, so the defaults stay: an empty ID and tracking limited. The finally block marks the
 * fetch as ended even on failure, and isAdFetchDisabled then reports true to the player, which
 * stops deferring loads through runOnFinish.
 */
package jp.obnotia.vamp.player.common;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/**
 * IFAの取得を行う
 */
final class AdIdFetchTask implements Runnable {
    private Context context;

    AdIdFetchTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            // A blocking call into Play services, which is why this task runs off the main thread.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // An empty ID leaves the stored value unchanged, while the limit flag below is still
            // stored.
            if (adInfo.getId().length() > 0) {
                AdvertisingIdHelper.advertisingId = adInfo.getId();
            }
            AdvertisingIdHelper.limitAdTracking = adInfo.isLimitAdTrackingEnabled();
        } catch (NoClassDefFoundError e) {
            // Thrown when the Play services ads library is absent at run time even though this
            // code was built against it.
            AdvertisingIdHelper.logError(e);
        } catch (IOException e) {
            AdvertisingIdHelper.logError(e);
        } catch (GooglePlayServicesRepairableException e) {
            AdvertisingIdHelper.logError(e);
        } catch (GooglePlayServicesNotAvailableException e) {
            AdvertisingIdHelper.logError(e);
        } catch (SecurityException e) {
            AdvertisingIdHelper.logError(e);
        } catch (NullPointerException e) {
            AdvertisingIdHelper.logError(e);
        } finally {
            // 成否にかかわらず取得処理の終了を記録する
            AdvertisingIdHelper.adFetchDisabled = true;
        }
    }
}
