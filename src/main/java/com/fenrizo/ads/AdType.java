/*
 * Lists the six ad formats the SDK distinguishes.
 */
package com.fenrizo.ads;

public enum AdType {
    SPLASH,
    REWARDED,
    FULL_SCREEN,
    BANNER,
    FEED,
    DRAW
}
