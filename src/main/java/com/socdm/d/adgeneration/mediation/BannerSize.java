/*
 * Pairs each named banner size with a width and height; SMART_BANNER carries negative values in
 * place of a real size.
 */
package com.socdm.d.adgeneration.mediation;

enum BannerSize {
    SMART_BANNER(-1, -2),
    BANNER(320, 50),
    LARGE_BANNER(320, 100),
    IAB_MRECT(300, 250),
    IAB_BANNER(468, 60),
    IAB_LEADERBOARD(728, 90);

    int width;
    int height;

    BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
