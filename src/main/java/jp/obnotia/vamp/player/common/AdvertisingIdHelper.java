/*
 * Holds process-wide advertising-ID state in static volatile fields, so the fetch thread's writes
 * are seen by the player's thread. fetchAdvertisingId first checks that the client class exists,
 * the API level and Play services availability. Any failing check marks the fetch ended without an
 * ID. Otherwise a new thread runs AdIdFetchTask, which sets the same flag when it ends. Every call
 * that passes the checks starts another thread, even when a fetch has already ended.
 */
package jp.obnotia.vamp.player.common;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * IFAを取得するメソッドを提供します。
 */
public final class AdvertisingIdHelper {
    // IFA
    static volatile String advertisingId = "";
    // ALE
    static volatile boolean limitAdTracking = true;
    // IFA取得処理の終了済み、または無効の設定
    static volatile boolean adFetchDisabled = false;
    // ハンドラ(メインスレッド実行用)
    private static Handler handler = new Handler();

    /**
     * IFAの取得を開始します。
     *
     * @param context コンテキスト
     */
    public static void fetchAdvertisingId(Context context) {
        // Class.forName only tests whether the Play services client is on the classpath, so a
        // missing library ends here instead of failing later.
        try {
            // Google Play Serviceのチェック
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
        } catch (ClassNotFoundException e) {
            adFetchDisabled = true;
            return;
        }
        // Below Honeycomb, the fetch is marked ended with the empty default ID.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // IFAがサポートされていないAPIレベルのため終了
            adFetchDisabled = true;
            return;
        }
        // Any result other than SUCCESS, such as a missing or outdated Play services install,
        // skips the fetch.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context)
                != ConnectionResult.SUCCESS) {
            // Google Play Serviceが利用できない場合
            adFetchDisabled = true;
            return;
        }

        // A plain thread, since the fetch blocks; it is not joined, and callers poll
        // isAdFetchDisabled instead.
        Thread thread = new Thread(new AdIdFetchTask(context));
        thread.start();
    }

    /**
     * エラーログを出す処理を一元化
     *
     * @param e エラー内容
     */
    public static void logError(Throwable e) {
        Log.d("AdIDUtils", Log.getStackTraceString(e));
    }

    /**
     * 終了処理のコールバックをハンドラで実行されるようメッセージをキューに追加します。
     *
     * @param callback コールバック
     */
    public static void runOnFinish(FinishCallback callback) {
        // The callback is queued at once on the handler created when this class was initialized,
        // on that thread's Looper. adFetchDisabled is not checked here.
        handler.post(new FinishCallbackTask(callback));
    }

    /**
     * IFA取得処理が終了済み、または無効かを返します。
     *
     * @return IFA取得処理が終了済み、または無効の場合にtrue
     */
    public static boolean isAdFetchDisabled() {
        // True after a failed precondition check or once AdIdFetchTask has finished, whether or
        // not it succeeded.
        return adFetchDisabled;
    }

    /**
     * IFAを返します。
     *
     * @return IFA
     */
    public static String getAdvertisingId() {
        // The value stays an empty string until a fetch stores a non-empty ID.
        return advertisingId;
    }

    /**
     * ALEを返します。
     *
     * @return ALE
     */
    public static boolean isLimitAdTrackingEnabled() {
        // Stays true by default until a fetch reads the device's actual setting.
        return limitAdTracking;
    }
}
