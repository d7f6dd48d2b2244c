package jp.obnotia.vamp.player;

import java.lang.ref.WeakReference;

import jp.obnotia.vamp.LogUtils;

/**
 * 広告表示用のRunnable
 */
class VAMPPlayer$ShowRunnable implements Runnable {
    /**
     * A weak reference, so a queued show does not keep the player alive. If the player is gone,
     * run() does nothing.
     */
    private WeakReference playerRef;

    public VAMPPlayer$ShowRunnable(VAMPPlayer player) {
        playerRef = new WeakReference(player);
    }

    @Override
    public void run() {
        VAMPPlayer player = (VAMPPlayer) playerRef.get();
        if (player != null) {
            // With no window token, the window is not attached. This is reported as UNKNOWN, and
            // the state stays SHOWING.
            if (player.activity.getWindow().getDecorView().getWindowToken() != null) {
                if (player.state == VAMPPlayer$PLAYER_STATE.SHOWING) {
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
