/*
 * Five labels for how a revenue event relates to user behaviour.
 */
package com.fenrizo.ads.gromore;

/**
 * 收益对应用户行为的影响。
 */
public enum GroMoreRevenueImpact {
    POSITIVE_SIGNAL,
    NEGATIVE_SIGNAL,
    CONFIRMED_REWARD,
    NEUTRAL,
    UNKNOWN
}
