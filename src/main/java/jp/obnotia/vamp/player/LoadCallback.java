/*
 * Single-method callback that the player runs to start an ad load, immediately or later.
 */
package jp.obnotia.vamp.player;

/**
 * ロード処理の開始を通知するコールバック
 */
interface LoadCallback {

    public void onLoad();

}
