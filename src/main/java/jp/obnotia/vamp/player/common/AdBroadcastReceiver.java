/*
 * Relays ad lifecycle events through the app-local broadcast manager. Senders tag each intent with
 * a numeric ad ID via sendAction or sendFailure. A receiver built with the same ID and registered
 * through register passes matching events to its BroadcastCallback and ignores all others. Close
 * and cancel both map to onClose and differ only in its flag; resume is accepted and ignored. Each
 * register call is meant to be paired with unregister.
 */
package jp.obnotia.vamp.player.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Random;

import jp.obnotia.vamp.player.VAMPPlayerError;
import jp.obnotia.vamp.util.ErrorLogger;

/**
 * インタースティシャル広告のライフサイクルを通知するBroadcastReceiverです。
 * <p>
 * 各ブロードキャストは"jp.obnotia.vamp.player.AdBroadcastIdentifier"というExtraをセットしなければなりません。
 *
 */
public final class AdBroadcastReceiver extends BroadcastReceiver {

    /**
     * Shared by all instances; the first constructor builds it with all six actions, and later
     * instances reuse it.
     */
    private static IntentFilter intentFilter;

    /* ブロードキャストアクション */
    private static final String ACTION_PLAY = "jp.obnotia.vamp.player.action.play";
    private static final String ACTION_COMPLETED = "jp.obnotia.vamp.player.action.completed";
    private static final String ACTION_CLOSE = "jp.obnotia.vamp.player.action.close";
    private static final String ACTION_CANCEL = "jp.obnotia.vamp.player.action.cancel";
    private static final String ACTION_FAILED = "jp.obnotia.vamp.player.action.failed";
    private static final String ACTION_RESUME = "jp.obnotia.vamp.player.action.resume";

    /* パラメータ */
    private static final String PARAM_ID = "jp.obnotia.vamp.player.AdBroadcastIdentifier";
    private static final String PARAM_ERR = "jp.obnotia.vamp.player.err";

    /**
     * Only broadcasts carrying exactly this value reach the callback.
     */
    private final long adIdentifier;
    private Context context;
    private BroadcastCallback callback;

    /**
     * 広告のライフサイクルを通知するBroadcastReceiverインスタンスを生成します。
     *
     * @param identifier インタースティシャル広告のID
     * @param callback   広告のライフサイクルを受け取るコールバック
     */
    public AdBroadcastReceiver(long identifier, BroadcastCallback callback) {
        adIdentifier = identifier;
        this.callback = callback;
        // Built once per process; later constructors find it already set and skip this block.
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_PLAY);
            intentFilter.addAction(ACTION_COMPLETED);
            intentFilter.addAction(ACTION_CLOSE);
            intentFilter.addAction(ACTION_CANCEL);
            intentFilter.addAction(ACTION_FAILED);
            intentFilter.addAction(ACTION_RESUME);
        }
    }

    /**
     * ライフサイクル通知に使用するインタースティシャル広告IDを生成して返します。
     *
     * @return ライフサイクル通知に使用するインタースティシャル広告ID
     */
    public static long generateIdentifier() {
        // Draws again until the value is positive, so an ID is never 0 or -1. Since -1 is the
        // default onReceive uses for a missing extra, an intent without an ID can never match.
        // About half of the draws are negative, so two draws are expected on average.
        Random r = new Random();
        long id;
        do {
            id = r.nextLong();
        } while (id <= 0);
        return id;
    }

    /**
     * ライフサイクル通知用ブロードキャストを飛ばします。
     *
     * @param context  Context
     * @param id       ブロードキャストするインタースティシャル広告ID
     * @param action   ブロードキャストするアクション
     * @return ブロードキャストの登録に成功したかどうか
     */
    public static boolean sendAction(Context context, long id, String action) {
        Intent i = new Intent(action);
        i.putExtra(PARAM_ID, id);
        // The application context is used, so the caller's activity is not involved. The result is
        // true only if some registered receiver matched the action.
        return LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(i);
    }

    /**
     * 失敗を通知するブロードキャストを飛ばします。
     *
     * @param context  Context
     * @param id       ブロードキャストするインタースティシャル広告ID
     * @param error    エラー情報
     * @return ブロードキャストの登録に成功したかどうか
     */
    public static boolean sendFailure(Context context, long id, VAMPPlayerError error) {
        Intent i = new Intent(ACTION_FAILED);
        i.putExtra(PARAM_ID, id);
        // The error is an enum, which is Serializable, and onReceive reads it back with
        // getSerializableExtra.
        i.putExtra(PARAM_ERR, error);
        return LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(i);
    }

    /**
     * ブロードキャストの受信登録を行います。
     * 登録した後は、{@link #unregister()}で必ず登録を解除してください。
     * <p/>
     * 内部ではContextから取得したApplicationContextを使用して登録を行います。
     *
     * @param context Context
     */
    public final void register(Context context) {
        // The application context is kept so that unregister uses the same manager instance and
        // the receiver does not hold the caller's context.
        this.context = context.getApplicationContext();
        try {
            LocalBroadcastManager.getInstance(this.context).registerReceiver(this, intentFilter);
        } catch (Exception e) {
            // A registration failure is logged and not thrown; the receiver then gets no events.
            ErrorLogger.log(VAMPPlayerError.UNSPECIFIED.toString(), e);
        }
    }

    /**
     * ブロードキャストの受信登録を解除します。
     */
    public final void unregister() {
        try {
            if (context != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
        } catch (Exception e) {
            // 登録されていない場合
        }
        // Cleared so that a second unregister skips the manager call entirely.
        context = null;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // identifierチェック
        long broadcastId = intent.getLongExtra(PARAM_ID, -1);
        // A broadcast without an ID reads as -1 and is dropped here, as is any other ad's
        // broadcast.
        if (adIdentifier != broadcastId) {
            return;
        }

        String action = intent.getAction();
        if (ACTION_PLAY.equals(action)) {
            if (callback != null) {
                callback.onPlay();
            }
        } else if (ACTION_COMPLETED.equals(action)) {
            if (callback != null) {
                callback.onComplete();
            }
        } else if (ACTION_CLOSE.equals(action)) {
            if (callback != null) {
                // A normal close passes false and a cancel passes true, so the callback can tell
                // the two apart through one method.
                callback.onClose(false);
            }
        } else if (ACTION_CANCEL.equals(action)) {
            if (callback != null) {
                callback.onClose(true);
            }
        } else if (ACTION_FAILED.equals(action)) {
            // If the extra is missing, the value is null and is passed to onFail as null.
            VAMPPlayerError error = (VAMPPlayerError) intent.getSerializableExtra(PARAM_ERR);
            if (callback != null) {
                callback.onFail(error);
            }
        } else if (ACTION_RESUME.equals(action)) {
            // 再開時は何もしない
        }
    }
}
