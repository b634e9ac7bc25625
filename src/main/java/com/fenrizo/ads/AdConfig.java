/*
 * Holds the immutable settings for the ad layer, built through the nested Builder. Each builder
 * setter stores a value and returns the builder for chaining, and build() copies every builder
 * field into a new AdConfig. The extras map is copied at build time and wrapped read-only. Later
 * putExtra calls on the same builder therefore do not change a config that is already built, and
 * one builder can produce several configs. Fields left unset stay null or false, except the slot
 * config, splash timeout and mediation flag, which have builder defaults.
 */
package com.fenrizo.ads;

import com.fenrizo.ads.gromore.GroMoreSlotConfig;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AdConfig {

    private final String appId;
    private final String apiAppId;
    private final String appName;
    private final String channel;
    private final boolean debug;
    private final boolean adsEnabled;
    private final boolean logEnabled;
    /**
     * Null unless setFeedbackConfig is called. Unlike slotConfig, this field has no default.
     */
    private final AdFeedbackConfig feedbackConfig;
    private final GroMoreSlotConfig slotConfig;
    private final int splashTimeoutMillis;
    private final boolean useMediation;
    private final String umengAppKey;
    private final String umengPushSecret;
    private final String track;
    private final String appMark;
    private final String adSwitchRequestUrl;
    private final String realtimeRevenueUploadUrl;
    private final String realtimeRevenueOaid;
    private final String realtimeRevenueDeviceId;
    private final String realtimeRevenueUserId;
    /**
     * Read-only copy of the builder's extras, taken in the constructor. Because it is backed by a
     * LinkedHashMap, it keeps the builder's insertion order.
     */
    private final Map<String, String> extras;

    /**
     * Assigns each builder field directly. The slot config and feedback config objects are
     * therefore shared by reference, not copied.
     */
    private AdConfig(Builder builder) {
        this.appId = builder.appId;
        this.apiAppId = builder.apiAppId;
        this.appName = builder.appName;
        this.channel = builder.channel;
        this.debug = builder.debug;
        this.adsEnabled = builder.adsEnabled;
        this.logEnabled = builder.logEnabled;
        this.feedbackConfig = builder.feedbackConfig;
        this.slotConfig = builder.slotConfig;
        this.splashTimeoutMillis = builder.splashTimeoutMillis;
        this.useMediation = builder.useMediation;
        this.umengAppKey = builder.umengAppKey;
        this.umengPushSecret = builder.umengPushSecret;
        this.track = builder.track;
        this.appMark = builder.appMark;
        this.adSwitchRequestUrl = builder.adSwitchRequestUrl;
        this.realtimeRevenueUploadUrl = builder.realtimeRevenueUploadUrl;
        this.realtimeRevenueOaid = builder.realtimeRevenueOaid;
        this.realtimeRevenueDeviceId = builder.realtimeRevenueDeviceId;
        this.realtimeRevenueUserId = builder.realtimeRevenueUserId;
        // Copying before wrapping matters: wrapping the builder's map directly would let further
        // putExtra calls on that builder leak into this config.
        this.extras = Collections.unmodifiableMap(new LinkedHashMap<>(builder.extras));
    }

    public String getAppId() {
        return appId;
    }

    public String getApiAppId() {
        return apiAppId;
    }

    public String getAppName() {
        return appName;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public AdFeedbackConfig getFeedbackConfig() {
        return feedbackConfig;
    }

    public GroMoreSlotConfig getSlotConfig() {
        return slotConfig;
    }

    public int getSplashTimeoutMillis() {
        return splashTimeoutMillis;
    }

    public boolean isUseMediation() {
        return useMediation;
    }

    public String getUmengAppKey() {
        return umengAppKey;
    }

    public String getUmengPushSecret() {
        return umengPushSecret;
    }

    public String getTrack() {
        return track;
    }

    public String getAppMark() {
        return appMark;
    }

    public String getAdSwitchRequestUrl() {
        return adSwitchRequestUrl;
    }

    public String getRealtimeRevenueUploadUrl() {
        return realtimeRevenueUploadUrl;
    }

    public String getRealtimeRevenueOaid() {
        return realtimeRevenueOaid;
    }

    public String getRealtimeRevenueDeviceId() {
        return realtimeRevenueDeviceId;
    }

    public String getRealtimeRevenueUserId() {
        return realtimeRevenueUserId;
    }

    /**
     * The returned map rejects modification with UnsupportedOperationException, so a caller who
     * needs to change entries must copy it first.
     */
    public Map<String, String> getExtras() {
        return extras;
    }

    public static final class Builder {
        private String appId;
        private String apiAppId;
        private String appName;
        private String channel;
        private boolean debug;
        /**
         * Ads stay off unless setAdsEnabled(true) is called. The explicit false only restates the
         * Java default.
         */
        private boolean adsEnabled = false;
        private boolean logEnabled;
        private AdFeedbackConfig feedbackConfig;
        /**
         * Starts with a slot config built from an empty GroMoreSlotConfig builder. Because
         * setSlotConfig ignores null, getSlotConfig on a built config never returns null.
         */
        private GroMoreSlotConfig slotConfig = new GroMoreSlotConfig.Builder().build();
        /**
         * Default splash timeout of 5000 ms. setSplashTimeoutMillis ignores zero and negative
         * values, so the field always stays positive.
         */
        private int splashTimeoutMillis = 5000;
        /**
         * Mediation is on by default, unlike the other boolean flags, which start false.
         */
        private boolean useMediation = true;
        private String umengAppKey;
        private String umengPushSecret;
        private String track;
        private String appMark;
        private String adSwitchRequestUrl;
        private String realtimeRevenueUploadUrl;
        private String realtimeRevenueOaid;
        private String realtimeRevenueDeviceId;
        private String realtimeRevenueUserId;
        /**
         * Mutable map owned by the builder. Each AdConfig takes its own snapshot of it in the
         * constructor.
         */
        private final Map<String, String> extras = new LinkedHashMap<>();

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setApiAppId(String apiAppId) {
            this.apiAppId = apiAppId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setAdsEnabled(boolean adsEnabled) {
            this.adsEnabled = adsEnabled;
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder setFeedbackConfig(AdFeedbackConfig feedbackConfig) {
            this.feedbackConfig = feedbackConfig;
            return this;
        }

        public Builder setSlotConfig(GroMoreSlotConfig slotConfig) {
            // A null argument leaves the current slot config in place instead of clearing it. For
            // example, setSlotConfig(null) after setSlotConfig(x) still yields x.
            if (slotConfig != null) {
                this.slotConfig = slotConfig;
            }
            return this;
        }

        public Builder setSplashTimeoutMillis(int splashTimeoutMillis) {
            // Non-positive values are silently dropped. setSplashTimeoutMillis(0) keeps 5000, and
            // setSplashTimeoutMillis(-1) after setSplashTimeoutMillis(3000) keeps 3000.
            if (splashTimeoutMillis > 0) {
                this.splashTimeoutMillis = splashTimeoutMillis;
            }
            return this;
        }

        public Builder setUseMediation(boolean useMediation) {
            this.useMediation = useMediation;
            return this;
        }

        public Builder setUmengAppKey(String umengAppKey) {
            this.umengAppKey = umengAppKey;
            return this;
        }

        public Builder setUmengPushSecret(String umengPushSecret) {
            this.umengPushSecret = umengPushSecret;
            return this;
        }

        public Builder setTrack(String track) {
            this.track = track;
            return this;
        }

        public Builder setAppMark(String appMark) {
            this.appMark = appMark;
            return this;
        }

        public Builder setAdSwitchRequestUrl(String adSwitchRequestUrl) {
            this.adSwitchRequestUrl = adSwitchRequestUrl;
            return this;
        }

        public Builder setRealtimeRevenueUploadUrl(String realtimeRevenueUploadUrl) {
            this.realtimeRevenueUploadUrl = realtimeRevenueUploadUrl;
            return this;
        }

        public Builder setRealtimeRevenueOaid(String realtimeRevenueOaid) {
            this.realtimeRevenueOaid = realtimeRevenueOaid;
            return this;
        }

        public Builder setRealtimeRevenueDeviceId(String realtimeRevenueDeviceId) {
            this.realtimeRevenueDeviceId = realtimeRevenueDeviceId;
            return this;
        }

        public Builder setRealtimeRevenueUserId(String realtimeRevenueUserId) {
            this.realtimeRevenueUserId = realtimeRevenueUserId;
            return this;
        }

        public Builder putExtra(String key, String value) {
            // Entries with a null key or null value are skipped without error. A repeated key
            // replaces the earlier value but keeps its original position in the insertion order.
            if (key != null && value != null) {
                extras.put(key, value);
            }
            return this;
        }

        /**
         * Can be called repeatedly. Each call yields an independent config with its own extras
         * snapshot, so the builder can be changed and reused afterwards.
         */
        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
