/*
 * Re-aligns an existing banner by recomputing the container gravity from the alignment strings,
 * OR-ing horizontal and vertical as BannerAdCreator does. manager.bannerContainer must already
 * exist.
 */
package com.socdm.d.adgeneration.plugin.unity;

class SetBannerGravityTask implements Runnable {

	final ADGNativeManager manager;
    final String horizontalAlign;
    final String verticalAlign;

    SetBannerGravityTask(ADGNativeManager manager, String horizontalAlign, String verticalAlign) {
        this.manager = manager;
        this.horizontalAlign = horizontalAlign;
        this.verticalAlign = verticalAlign;
    }

    @Override
    public void run() {
        int hg = manager.getHorizontalGravity(this.horizontalAlign);
        int vg = manager.getVerticalGravity(this.verticalAlign);
        manager.bannerContainer.setGravity(hg | vg);
    }
}
