/*
 * Frame layout that, on each measure pass, resizes the fullscreen activity's left and right views
 * before measuring itself.
 */
package com.socdm.adgeneration.video;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.socdm.d.adgeneration.video.utils.Dips;

class FullscreenLayout extends FrameLayout {
    private ADGPlayerFullscreenActivity activity;

    FullscreenLayout(ADGPlayerFullscreenActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each view gets 28.5% of the available width and a height of width / 1.3125; for example
        // 1000 px gives 285 px wide and 217 px tall (285 / 1.3125 = 217.1, truncated).
        int width = (int)(View.MeasureSpec.getSize(widthMeasureSpec) * 0.285D);
        int height = (int)(width / 1.3125D);
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(width, height);
        // Only the left view gets a 20 dp right margin, which spaces the two views apart.
        leftParams.rightMargin = (int)Dips.dipsToFloatPixels(20.0F, this.activity.context);
        this.activity.leftView.setLayoutParams(leftParams);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(width, height);
        this.activity.rightView.setLayoutParams(rightParams);
        // The new params are set before super.onMeasure so this same pass measures the children
        // with them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
