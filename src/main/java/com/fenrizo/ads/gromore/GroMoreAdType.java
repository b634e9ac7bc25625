/*
 * Plain enum of ad formats; the constants carry no data.
 */
package com.fenrizo.ads.gromore;

public enum GroMoreAdType {
    SPLASH,
    REWARDED,
    FEED,
    DRAW,
    FULL_SCREEN,
    BANNER
}
