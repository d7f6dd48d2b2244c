/*
 * Long-click listener that reports every long press as handled by returning true.
 */
package jp.obnotia.vamp.player.overlay;

import android.view.View;

@SuppressWarnings("UnusedParameters")
final class ConsumeLongClickListener implements View.OnLongClickListener {

	@Override
	public final boolean onLongClick(View view) {
		return true;
	}

}
