/*
 * Sets the rect view's media container height to 16:9 of its measured width when a global layout
 * pass runs, then unregisters itself so the resize happens only once.
 */
package com.socdm.d.adgeneration.nativead.template;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class AspectRatioLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private ADGNativeAdTemplateRectView rectView;

	AspectRatioLayoutListener(ADGNativeAdTemplateRectView rectView) {
		this.rectView = rectView;
	}
	/**
	 * 16:9のアスペクト比でレイアウト
	 */
	@Override
	public void onGlobalLayout() {
		final int w = this.rectView.mediaContainer.getMeasuredWidth();
		final ViewGroup.LayoutParams params = this.rectView.mediaContainer.getLayoutParams();
		// Integer math rounds down: a width of 1080 px gives 1080 * 9 / 16 = 607 px.
		params.height = w * 9 / 16;
		this.rectView.mediaContainer.setLayoutParams(params);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			this.rectView.mediaContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			this.rectView.mediaContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}
}
