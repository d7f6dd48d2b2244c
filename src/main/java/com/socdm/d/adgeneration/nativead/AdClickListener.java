/*
 * Handles a tap on a native ad: fires its click and extra click trackers, notifies the optional
 * listener, then opens the link URL with an ACTION_VIEW intent.
 */
package com.socdm.d.adgeneration.nativead;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.socdm.adgeneration.utils.LogUtils;

class AdClickListener implements View.OnClickListener {
	private ADGLink link;
	private ADGNativeAdOnClickListener listener;

    /**
     * コンストラクタ
     */
    AdClickListener(ADGLink link, ADGNativeAdOnClickListener listener) {
		this.link = link;
		this.listener = listener;
	}

    /**
     * 広告アイテムクリック時の動作
     * */
	@Override
	public void onClick(View v) {
		// クリックトラッキングを発行
		ADGNativeAd.callTrackers(link.clickTrackers);

		// 追加のクリックトラッキングを発行
		ADGNativeAd.callTrackers(link.extraClickTrackers, true);

		// 広告のクリックリスナーの動作を実行
		Uri uri = Uri.parse(link.url);
        LogUtils.d("new Intent:" + link.url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the view's context start the activity even if that context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// The listener runs before startActivity, so it is notified even if no app can open
			// the URL.
			if (listener != null) {
				listener.onClickAd();
			}
            LogUtils.d("startActivity");
			v.getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
