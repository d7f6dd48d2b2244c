/*
 * Click listener whose onClick ignores the click and does nothing.
 */
package jp.obnotia.vamp.player.overlay;

import android.view.View;

@SuppressWarnings("UnusedParameters")
final class NoOpClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
		/* 何もしない。 */
	}
}
