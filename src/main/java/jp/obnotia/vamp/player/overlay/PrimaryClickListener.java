/*
 * Forwards a click on the overlay's primary button to listener.onPrimaryButtonClick, reading the
 * listener at click time and doing nothing while it is null.
 */
package jp.obnotia.vamp.player.overlay;

import android.view.View;

final class PrimaryClickListener implements View.OnClickListener {

	private OverlayView overlay;

	PrimaryClickListener(final OverlayView overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void onClick(View view) {
		if (overlay.listener != null) {
			overlay.listener.onPrimaryButtonClick();
		}
	}

}
