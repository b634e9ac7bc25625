package com.fenrizo.ads.gromore;

/**
 * Decides what each ad switch outcome does to GroMoreSdk. Startup goes on only after a notified
 * result, so every finished request, failed or not, yields one; the initial decision, made before
 * the network answers, does nothing.
 */
final class AdSwitchResolver {

    /**
     * The last server answer of this process, reused when a later request fails. Never persisted,
     * so a new process without network falls back to the local config.
     */
    private static GroMoreAdSwitchResult lastRemoteResult;

    private AdSwitchResolver() {
    }

    /**
     * Neither applies nor notifies: the ads flag and startup wait for the request.
     */
    static Decision resolveInitial() {
        return new Decision(null, false, false, false);
    }

    /**
     * The server's flag is applied and the result notified. It is also kept for resolveFailure. A
     * null result decides nothing, like resolveInitial.
     */
    static Decision resolveRemote(GroMoreAdSwitchResult result) {
        if (result == null) {
            return resolveInitial();
        }
        synchronized (AdSwitchResolver.class) {
            lastRemoteResult = result;
        }
        return new Decision(result, true, result.isAdsEnabled(), true);
    }

    /**
     * Always notifies a result. After an earlier server answer in this process, that answer is
     * reused as a "cache" result and applied again, e.g. ads stay off when the server turned them
     * off. Without one, a "default" result carries the local config's flag and applies nothing, so
     * the local config (or a host's own setAdsEnabled call) keeps deciding, and screen capture
     * blocking, which follows applied values, stays as it was. The failure's code and message go
     * into the result.
     */
    static Decision resolveFailure(int code, String message, long nowMillis) {
        GroMoreAdSwitchResult last;
        synchronized (AdSwitchResolver.class) {
            last = lastRemoteResult;
        }
        if (last != null) {
            GroMoreAdSwitchResult cached = new GroMoreAdSwitchResult(
                    last.isAdsEnabled(),
                    GroMoreAdSwitchResult.SOURCE_CACHE,
                    code,
                    message,
                    last.getMode(),
                    last.getModeLabel(),
                    last.getDisabledReason(),
                    last.getTtlSeconds(),
                    last.getServerTime(),
                    nowMillis);
            return new Decision(cached, true, cached.isAdsEnabled(), true);
        }
        boolean localAdsEnabled = GroMoreSdk.isLocalAdsConfigEnabled();
        GroMoreAdSwitchResult fallback = new GroMoreAdSwitchResult(
                localAdsEnabled,
                GroMoreAdSwitchResult.SOURCE_DEFAULT,
                code,
                message,
                null,
                null,
                null,
                null,
                null,
                nowMillis);
        return new Decision(fallback, false, localAdsEnabled, true);
    }

    /**
     * True once a server answer arrived in this process.
     */
    static boolean hasRemoteResult() {
        synchronized (AdSwitchResolver.class) {
            return lastRemoteResult != null;
        }
    }

    /**
     * shouldApply: call GroMoreSdk.setAdsEnabled(adsEnabled). shouldNotify: hand result, when
     * non-null, to the listener's onResolved.
     */
    static final class Decision {
        final GroMoreAdSwitchResult result;
        final boolean shouldApply;
        final boolean adsEnabled;
        final boolean shouldNotify;

        private Decision(GroMoreAdSwitchResult result,
                         boolean shouldApply,
                         boolean adsEnabled,
                         boolean shouldNotify) {
            this.result = result;
            this.shouldApply = shouldApply;
            this.adsEnabled = adsEnabled;
            this.shouldNotify = shouldNotify;
        }
    }
}
