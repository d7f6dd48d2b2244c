package com.socdm.d.adgeneration.interstitial;

/**
 * One key's show count. With its limit on, the ad may show once the count reaches maxCount;
 * with it off, always.
 */
class AdShowCount {
    int showCount;
    int maxCount;
    boolean limitEnabled;

    /**
     * The store that keeps the entry saves it; the entry itself only counts.
     */
    AdShowCount(AdShowCountStore store, int showCount, int maxCount, boolean limitEnabled) {
        this.showCount = showCount;
        this.maxCount = maxCount;
        this.limitEnabled = limitEnabled;
    }

    void increment() {
        this.showCount++;
    }

    void reset() {
        this.showCount = 0;
    }

    boolean canShow() {
        return !this.limitEnabled || this.showCount >= this.maxCount;
    }
}
