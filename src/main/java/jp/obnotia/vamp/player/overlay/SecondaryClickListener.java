/*
 * Forwards a click on the overlay's secondary button to listener.onSecondaryButtonClick, reading
 * the listener at click time and doing nothing while it is null.
 */
package jp.obnotia.vamp.player.overlay;

import android.view.View;

final class SecondaryClickListener implements View.OnClickListener {

	private OverlayView overlay;

	SecondaryClickListener(final OverlayView overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void onClick(View view) {
		if (overlay.listener != null) {
			overlay.listener.onSecondaryButtonClick();
		}
	}

}
