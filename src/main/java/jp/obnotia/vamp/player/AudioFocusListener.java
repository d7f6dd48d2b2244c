/*
 * Implements the platform audio focus callback for the player activity; as shown, neither the
 * constructor nor the callback stores or acts on anything.
 */
package jp.obnotia.vamp.player;

import android.media.AudioManager;

/**
 * {@link VAMPPlayerActivity}のオーディオフォーカス変化を受け取るリスナ
 */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    AudioFocusListener(VAMPPlayerActivity activity) {
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }
}
