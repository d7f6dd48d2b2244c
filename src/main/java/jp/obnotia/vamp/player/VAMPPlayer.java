/*
 * Drives one ad loader through a small state machine on behalf of a host activity. The constructor
 * checks the network permissions and starts the advertising-ID fetch. loadVAST builds a fresh
 * loader and starts the load now, or through the helper's handler while the fetch is still
 * running. show posts the display to the activity's decor view once the ad is READY. Loader events
 * come back through the PlayerEventListener methods and, apart from download logging, are reposted
 * on the handler to the app's listener. State moves IDLE, LOADING, READY, SHOWING; reset returns
 * it to IDLE.
 */
package jp.obnotia.vamp.player;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import jp.obnotia.vamp.LogUtils;
import jp.obnotia.vamp.player.common.AdLoader;
import jp.obnotia.vamp.player.common.AdvertisingIdHelper;
import jp.obnotia.vamp.player.common.FinishCallback;
import jp.obnotia.vamp.player.common.NetworkStatus;
import jp.obnotia.vamp.player.common.PlayerEventListener;
import jp.obnotia.vamp.player.common.QueryParams;

/**
 * 動画広告再生用インターフェースクラス
 */
public class VAMPPlayer implements PlayerEventListener {
    // プレイヤー状態管理
    PLAYER_STATE state;
    // 動画広告のロード設定
    AdLoader adLoader;
    // 親Activity
    Activity activity;
    // ハンドラ(メインスレッド実行用)
    private Handler handler = new Handler();
    // プレーヤーの状態通知を行うリスナー
    VAMPPlayerListener listener;
    // QAログ出力のTag
    private String logTag = "DEBUG";
    // QAログ出力のパラメータ
    private HashMap qaParams = null;
    // QA検証用のテストモード
    private boolean qaTestMode = false;

    /**
     * コンストラクタ。パーミッションを確認し、IFAの取得を開始する。
     *
     * @param parentActivity 動画広告を表示する親Activity
     */
    public VAMPPlayer(Activity parentActivity) {
        // The handler field was created during field initialization, before this line, on the
        // constructing thread's Looper. Listener callbacks therefore run on that thread, so a
        // thread without a Looper cannot construct the player.
        activity = parentActivity;
        state = PLAYER_STATE.IDLE;

        // パーミッションチェック（INTERNET）
        if (activity.checkCallingOrSelfPermission(android.Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            // PERMISSION_ERROR holds until reset() sets IDLE, and validate() refuses load and show
            // while it holds. Both checks run, so each missing permission is logged.
            state = PLAYER_STATE.PERMISSION_ERROR;
            LogUtils.error("INTERNET permission not found.");
        }

        // パーミッションチェック（ACCESS_NETWORK_STATE）
        if (activity.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            state = PLAYER_STATE.PERMISSION_ERROR;
            LogUtils.error("ACCESS_NETWORK_STATE permission not found.");
        }

        // IFA取得
        AdvertisingIdHelper.fetchAdvertisingId(activity);
    }

    /**
     * ロード処理を破棄し、状態を初期化します。
     *
     */
    final void reset() {
        // Releases and drops the loader, then forces IDLE whatever the previous state was. This
        // includes PERMISSION_ERROR and SHOWING.
        if (adLoader != null) {
            adLoader.release();
            adLoader = null;
        }

        state = PLAYER_STATE.IDLE;
    }

    /**
     * バリデーションを行います。
     *
     * @return バリデーション結果が正常なら{@code true}、異常なら{@code false}を返します。
     */
    private boolean validate() {
        // The checks run in this order and only the first failing one is reported. The failure
        // reaches the listener through a handler post, so it arrives after the caller has already
        // seen false.
        boolean valid = true;
        if (state == PLAYER_STATE.PERMISSION_ERROR) {
            // Manifestに権限不足
            valid = false;
            LogUtils.error("Permission missing in manifest.");
            // newResult(null) yields a map whose adnw and type are both empty strings.
            onFail(VAMPPlayerResultHelper.newResult(null), VAMPPlayerError.SETTING_ERROR);
        } else if (activity == null) {
            // 親Activityがない
            valid = false;
            LogUtils.error("VAMPPlayer must have activity instance.");
            onFail(VAMPPlayerResultHelper.newResult(null), VAMPPlayerError.UNKNOWN);
        } else if (activity.isFinishing()) {
            // 親Activityが終了しようとしている
            valid = false;
            LogUtils.error("Parent activity of VAMPPlayer have finished.");
            onFail(VAMPPlayerResultHelper.newResult(null), VAMPPlayerError.UNKNOWN);
        } else if (!NetworkStatus.isConnected(activity)) {
            // ネットワークに接続されていない
            valid = false;
            LogUtils.error("Need network connect");
            onFail(VAMPPlayerResultHelper.newResult(null), VAMPPlayerError.NEED_CONNECTION);
        }
        return valid;
    }

    /**
     * VAMPPlayerインスタンスを破棄し使用したリソースを解放します。
     *
     */
    public void destroy() {
        reset();
    }

    /**
     * 広告表示準備が完了しているかを取得します。
     *
     * @return 動画広告表示準備に成功し広告表示に必要なデータの読込が完了したら{@code true}、
     * 失敗もしくはデータ読込が完了していない場合は{@code false}を返します。
     */
    public boolean isReady() {
        return state == PLAYER_STATE.READY;
    }

    /**
     * 受け取ったデータをセットし、広告の読込を開始します。
     * IFA取得処理が終了していない場合は、終了後に読込を行います。
     */
    public void loadVAST(final String vastXml, final String vastUrl) {
        // Wraps prepare-then-load so it can run now or later from the handler. It reads the
        // adLoader field when it runs, not at the time it is created here, and loads nothing once
        // destroy() or reset() has released it.
        LoadCallback loadCallback = new LoadCallback() {
            @Override
            public void onLoad() {
                if (adLoader != null) {
                    adLoader.prepare(vastUrl, true);
                    adLoader.load(vastXml);
                }
            }
        };

        // validate() has already reported any failure to the listener, so this method just
        // returns.
        if (validate()) {
            // Only IDLE starts a load. onFail does not change state, so after a failed load the
            // state stays LOADING and a new call is refused until reset() or destroy().
            if (state == PLAYER_STATE.IDLE) {
                state = PLAYER_STATE.LOADING;
                // 再利用不可
                if (adLoader != null) {
                    adLoader.release();
                    adLoader = null;
                }
                adLoader = new AdLoader(activity);
                // The loader reports back through this object's onReceive, onFail and related
                // methods.
                adLoader.setListener(this);

                // If the ID fetch has ended or was never possible, the load runs synchronously on
                // this thread. Otherwise the callback goes to runOnFinish, which queues it on the
                // helper's handler.
                if (AdvertisingIdHelper.isAdFetchDisabled()) {
                    // IFA取得が終了済み、または無効の場合
                    loadCallback.onLoad();
                } else {
                    // IFA取得後に継続処理を行う
                    AdvertisingIdHelper.runOnFinish(new FinishCallback() {
                        @Override
                        public void finishProcess() {
                            if (loadCallback != null) {
                                loadCallback.onLoad();
                            }
                        }
                    });
                }
            } else {
                LogUtils.error("Loading has already been called.");
            }
        }
    }

    @Override
    public void onClose(Map resultAdInfo, boolean finishByUser) {
        // The listener is read when the posted task runs, not when the event arrives. A listener
        // set or cleared in between therefore applies, and a null listener drops the event.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVAMPPlayerClose(resultAdInfo, finishByUser);
                }
            }
        });
    }

    @Override
    public void onComplete(Map resultAdInfo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVAMPPlayerComplete(resultAdInfo);
                }
            }
        });
    }

    @Override
    public void onDownloadStart(String url) {
        // The map is always built but is only logged in QA mode. In that mode the stored qaParams
        // are merged into it before it is printed under logTag.
        QueryParams queryParams = new QueryParams().put("url", url);
        if (qaTestMode) {
            String logTagParam = "[MOVIE]";
            if (queryParams != null) {
                if (qaParams != null) {
                    queryParams.putAll(qaParams);
                }
                Log.d(logTag, "[QA]" + logTagParam + queryParams.toString());
            } else {
                Log.d(logTag, "[QA]" + logTagParam);
            }
        }
    }

    @Override
    public void onFail(Map resultAdInfo, final VAMPPlayerError error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVAMPPlayerFail(resultAdInfo, error);
                }
            }
        });
    }

    @Override
    public void onPlay(Map resultAdInfo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVAMPPlayerPlay(resultAdInfo);
                }
            }
        });
    }

    /**
     * READY is set before the post, so isReady() and show() succeed even before the listener hears
     * of the ad. This happens from any prior state.
     */
    @Override
    public void onReceive(Map resultAdInfo) {
        // The loaded ad can be shown.
        state = PLAYER_STATE.READY;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVAMPPlayerReceive(resultAdInfo);
                }
            }
        });
    }

    /**
     * 再生状態を通知を受け取ることができるリスナーを設定します。
     *
     * @param listener リスナークラス
     */
    public void setPlayerListener(VAMPPlayerListener listener) {
        // Passing null is allowed; later posted events are then dropped.
        this.listener = listener;
    }

    /**
     * QA検証用のテスト実行のためのパラメータを設定します。
     *
     * @param tag      ログのタグ
     * @param params   QA検証用のログデータ
     * @param testMode QA検証用のテストモード
     */
    public void setQATestMode(String tag, HashMap params, boolean testMode) {
        // Applies from the next download log. The map passed before is cleared in place before it
        // is replaced, unless it is the same map.
        logTag = tag;
        if (qaParams != null && qaParams != params) {
            qaParams.clear();
        }
        // The caller's map is stored as-is, without a copy, so later changes the caller makes show
        // up in the QA logs.
        qaParams = params;
        qaTestMode = testMode;
    }

    /**
     * 広告表示を行います。
     *
     * @return 広告表示に成功した場合は{@code true}、失敗の場合は{@code false}を返します。
     */
    public boolean show() {
        // True means the display was scheduled, not that the ad is already visible. Any failure at
        // display time comes later through onFail.
        if (validate()) {
            if (state == PLAYER_STATE.READY) {
                // SHOWING is set at once, so a second show() before the runnable runs returns
                // false with "already displayed".
                state = PLAYER_STATE.SHOWING;

                // Activityが正常な状態になったタイミングで広告表示
                Runnable showRunnable = new ShowRunnable(this);
                // Posting to the decor view runs the display on the UI thread after the activity's
                // pending work in that queue.
                activity.getWindow().getDecorView().post(showRunnable);

                return true;
            } else if (state == PLAYER_STATE.SHOWING) {
                LogUtils.error("It is already displayed.");
                return false;
            } else {
                LogUtils.error("not load ready.");
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 広告表示用のRunnable
     */
    static class ShowRunnable implements Runnable {
        /**
         * A weak reference, so the queued runnable does not keep the player alive; if the player
         * has been collected, run() does nothing.
         */
        private WeakReference<VAMPPlayer> playerRef;

        public ShowRunnable(VAMPPlayer player) {
            playerRef = new WeakReference<>(player);
        }

        @Override
        public void run() {
            VAMPPlayer player = playerRef.get();
            if (player != null) {
                // A null window token means the decor view is not attached to a window, so the ad
                // cannot be opened. Failure is reported and the state stays SHOWING.
                if (player.activity.getWindow().getDecorView().getWindowToken() != null) {
                    // Checked again because reset() or destroy() may have set IDLE between show()
                    // and this run. In that case only a warning is logged.
                    if (player.state == PLAYER_STATE.SHOWING) {
                        if (player.adLoader != null) {
                            player.adLoader.show();
                        }
                    } else {
                        LogUtils.warn("Ad is not loaded yet.");
                    }
                } else {
                    LogUtils.error("Failed to open the interstitial window.");
                    player.onFail(VAMPPlayerResultHelper.newResult(null), VAMPPlayerError.UNKNOWN);
                }
            }
        }
    }
}
