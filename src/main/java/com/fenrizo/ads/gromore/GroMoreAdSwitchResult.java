/*
 * Immutable outcome of one ad-switch resolution, delivered to GroMoreAdSwitchListener.onResolved.
 */
package com.fenrizo.ads.gromore;

public final class GroMoreAdSwitchResult {
    /**
     * Source labels; the client sets SOURCE_NETWORK for server results, and the others come from
     * the resolver.
     */
    public static final String SOURCE_DEFAULT = "default";
    public static final String SOURCE_NETWORK = "network";
    public static final String SOURCE_CACHE = "cache";

    private final boolean adsEnabled;
    private final String source;
    /**
     * For network results, the code from the response body.
     */
    private final int responseCode;
    private final String responseMessage;
    private final String mode;
    private final String modeLabel;
    private final String disabledReason;
    /**
     * Both are nullable and copied from the server data as received.
     */
    private final Integer ttlSeconds;
    private final Long serverTime;
    /**
     * Device epoch milliseconds taken when the result was built.
     */
    private final long resolvedAt;

    /**
     * Package-private, so only code in this package creates results.
     */
    GroMoreAdSwitchResult(boolean adsEnabled,
                          String source,
                          int responseCode,
                          String responseMessage,
                          String mode,
                          String modeLabel,
                          String disabledReason,
                          Integer ttlSeconds,
                          Long serverTime,
                          long resolvedAt) {
        this.adsEnabled = adsEnabled;
        this.source = source;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.mode = mode;
        this.modeLabel = modeLabel;
        this.disabledReason = disabledReason;
        this.ttlSeconds = ttlSeconds;
        this.serverTime = serverTime;
        this.resolvedAt = resolvedAt;
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public String getSource() {
        return source;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getMode() {
        return mode;
    }

    public String getModeLabel() {
        return modeLabel;
    }

    public String getDisabledReason() {
        return disabledReason;
    }

    public Integer getTtlSeconds() {
        return ttlSeconds;
    }

    public Long getServerTime() {
        return serverTime;
    }

    public long getResolvedAt() {
        return resolvedAt;
    }
}
