/*
 * Handles touches on the information icon. A press on an expandable icon whose label has no width
 * fades the label in, swaps it for the icon image and schedules a collapse after three seconds.
 * Any other press opens the link URL. Every touch event is consumed.
 */
package com.socdm.d.adgeneration.nativead;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.socdm.d.adgeneration.nativead.icon.ADGAnimation;

class InfoIconTouchListener implements View.OnTouchListener {
    final ADGInformationIconView iconView;
    private String linkUrl;
    private ADGAnimation fadeInAnimation;
    final ADGAnimation fadeOutAnimation;

    InfoIconTouchListener(ADGInformationIconView iconView, String linkUrl, ADGAnimation fadeInAnimation, ADGAnimation fadeOutAnimation) {
        this.iconView = iconView;
        this.linkUrl = linkUrl;
        this.fadeInAnimation = fadeInAnimation;
        this.fadeOutAnimation = fadeOutAnimation;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking removes the pointer-index bits, and only ACTION_DOWN acts; moves, ups and other
        // actions fall through to return true.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (this.iconView.expandable) {
                    this.iconView.labelView.clearAnimation();
                    // The label is still collapsed: expand it first and collapse it again after a delay
                    if (this.iconView.labelView.getWidth() <= 0) {
                        iconView.labelView.startAnimation(fadeInAnimation);
                        this.iconView.setVisible(this.iconView.labelView, true);
                        this.iconView.setVisible(this.iconView.iconImageView, false);
                        // The fade-out runnable reads iconView and fadeOutAnimation from this
                        // listener, which is why those fields are package-visible and final.
                        new Handler().postDelayed(new InfoIconFadeOutRunnable(this), 3000);
                        return true;
                    }
                }
                this.iconView.openLink(v, this.linkUrl);
                return true;
        }
        return true;
    }
}
