/*
 * Draws the web view into an RGB_565 bitmap and sets the ad object's adRendered flag to whether
 * any pixel outside the side margins differs from the top-left pixel. The flag is cleared first,
 * so only a uniform capture leaves it false.
 */
package com.socdm.d.adgeneration;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;

import com.socdm.adgeneration.utils.LogUtils;

class NoAdChecker implements Runnable{

	private WebView webView;
	private ADG adg;

	NoAdChecker(ADG adg, WebView webView) {
		this.adg = adg;
		this.webView = webView;
	}

	@Override
	public void run() {
		adg.adRendered = false;
		try {
			Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(),
			                                    Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			webView.draw(canvas);

			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];

			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

			// Any pixel (ignoring a 30px margin on each side) that differs from the top-left one means content was drawn
			if (width > 0 && height > 0) {
				int firstColor = pixels[0];
				OUTER:
				for (int h = 0; h < height; h++) {
					// Columns within 30 pixels of either side are skipped; at width 60 or less no
					// column is checked and the flag stays false.
					for (int w = 30; w < width - 30; w++) {
						if (firstColor != pixels[h * width + w]) {
							adg.adRendered = true;
							break;
						}
					}

					// The inner break only leaves the row loop, so this check stops the scan of
					// later rows.
					if (adg.adRendered) {
						break OUTER;
					}
				}
			}

			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		} catch (IllegalArgumentException e) {
			// Caught failures, including zero view size, count as rendered rather than as no ad.
			adg.adRendered = true;

		} catch (NullPointerException e) {
			adg.adRendered = true;

		} catch (OutOfMemoryError e) {
			adg.adRendered = true;
		}catch (Exception e){
			LogUtils.w("checkNoAd caught unexpected exception");
			e.printStackTrace();
			adg.adRendered = true;
		}
	}

}
