/*
 * Holds the settings the GroMore integration is configured with in final fields: app identity, the
 * local ads switch, mediation and splash timeout options, ad slot codes, an optional reporter,
 * server URLs, and device and user identifiers. Instances come only from the nested Builder. Its
 * constructor takes the app id and name, and each of its setters returns the builder for chaining.
 * build hands the builder to the private constructor, which copies every field once. The getters
 * return stored values without adding defaults or checks of their own.
 */
package com.fenrizo.ads.gromore;

/**
 * 中文说明：GroMore SDK 配置。
 */
public final class GroMoreSdkConfig {

    /**
     * Relative path constants. This class never joins them to a host, and adSwitchRequestUrl and
     * realtimeRevenueUploadUrl stay null unless set, rather than defaulting to these.
     */
    public static final String DEFAULT_AD_SWITCH_PATH = "/api/client/config/ad-switch";
    public static final String DEFAULT_REALTIME_REVENUE_UPLOAD_PATH =
            "/api/v1/android/ad/realtime/revenue";
    private final String appId;
    private final String apiAppId;
    private final String appName;
    /**
     * Local ads switch, false unless set. In resolveAdsEnabled it counts only when no remote value
     * is given.
     */
    private final boolean adsEnabled;
    private final boolean debug;
    private final boolean useMediation;
    /**
     * Always positive. The builder starts at 5000 and accepts only values above zero.
     */
    private final int splashTimeoutMillis;
    /**
     * Never null, because the builder starts with an empty slot config and ignores a null one.
     */
    private final GroMoreSlotConfig slotConfig;
    private final GroMoreAdReporter adReporter;
    private final String adSwitchRequestUrl;
    private final String realtimeRevenueUploadUrl;
    private final String realtimeRevenueAppId;
    /**
     * These revenue identifiers are stored apart from oaid, deviceId and userId, and this class
     * does not relate the two sets in any way.
     */
    private final String realtimeRevenueOaid;
    private final String realtimeRevenueDeviceId;
    private final String realtimeRevenueUserId;
    private final String channel;
    private final String oaid;
    private final String androidId;
    private final String deviceId;
    private final String userId;
    private final String track;
    private final String appMark;
    private final String umengAppKey;
    private final String umengPushSecret;

    /**
     * Copies each builder field once. Later setter calls on the builder do not reach a config that
     * is already built.
     */
    private GroMoreSdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.apiAppId = builder.apiAppId;
        this.appName = builder.appName;
        this.adsEnabled = builder.adsEnabled;
        this.debug = builder.debug;
        this.useMediation = builder.useMediation;
        this.splashTimeoutMillis = builder.splashTimeoutMillis;
        this.slotConfig = builder.slotConfig;
        this.adReporter = builder.adReporter;
        this.adSwitchRequestUrl = builder.adSwitchRequestUrl;
        this.realtimeRevenueUploadUrl = builder.realtimeRevenueUploadUrl;
        this.realtimeRevenueAppId = builder.realtimeRevenueAppId;
        this.realtimeRevenueOaid = builder.realtimeRevenueOaid;
        this.realtimeRevenueDeviceId = builder.realtimeRevenueDeviceId;
        this.realtimeRevenueUserId = builder.realtimeRevenueUserId;
        this.channel = builder.channel;
        this.oaid = builder.oaid;
        this.androidId = builder.androidId;
        this.deviceId = builder.deviceId;
        this.userId = builder.userId;
        this.track = builder.track;
        this.appMark = builder.appMark;
        this.umengAppKey = builder.umengAppKey;
        this.umengPushSecret = builder.umengPushSecret;

    }

    public String getAppId() {
        return appId;
    }

    public String getApiAppId() {
        return apiAppId;
    }

    public String getChannel() {
        return channel;
    }

    public String getOaid() {
        return oaid;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTrack() {
        return track;
    }

    public String getAppMark() {
        return appMark;
    }

    public String getUmengAppKey() {
        return umengAppKey;
    }

    public String getUmengPushSecret() {
        return umengPushSecret;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Returns only the locally configured flag. A remote switch is combined with it elsewhere, in
     * resolveAdsEnabled.
     */
    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isUseMediation() {
        return useMediation;
    }

    public int getSplashTimeoutMillis() {
        return splashTimeoutMillis;
    }

    /**
     * Never null, because the builder guarantees a slot config, although its individual code ids
     * may be null.
     */
    public GroMoreSlotConfig getSlotConfig() {
        return slotConfig;
    }

    /**
     * May be null, because setAdReporter accepts null and nothing is assigned by default.
     */
    public GroMoreAdReporter getAdReporter() {
        return adReporter;
    }

    public String getAdSwitchRequestUrl() {
        return adSwitchRequestUrl;
    }

    public String getRealtimeRevenueUploadUrl() {
        return realtimeRevenueUploadUrl;
    }

    /**
     * Still stored and returned unchanged. It is only marked deprecated.
     */
    @Deprecated
    public String getRealtimeRevenueAppId() {
        return realtimeRevenueAppId;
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
     * appId and appName are fixed by the constructor and have no setters. Every other field starts
     * as null, false or one of the defaults below. Only setSplashTimeoutMillis and setSlotConfig
     * reject any input.
     */
    public static final class Builder {
        private final String appId;
        private String apiAppId;
        private final String appName;
        private String channel;
        private String oaid;
        private String androidId;
        private String deviceId;
        private String userId;
        private String track;
        private String appMark;
        private String umengAppKey;
        private String umengPushSecret;
        /**
         * Ads start off unless setAdsEnabled(true) is called.
         */
        private boolean adsEnabled = false;
        private boolean debug;
        /**
         * Mediation starts on, unlike adsEnabled.
         */
        private boolean useMediation = true;
        private int splashTimeoutMillis = 5000;
        /**
         * Each builder starts with a fresh slot config whose code ids are all null until a filled
         * one is supplied.
         */
        private GroMoreSlotConfig slotConfig = new GroMoreSlotConfig.Builder().build();
        private GroMoreAdReporter adReporter;
        private String adSwitchRequestUrl;
        private String realtimeRevenueUploadUrl;
        private String realtimeRevenueAppId;
        private String realtimeRevenueOaid;
        private String realtimeRevenueDeviceId;
        private String realtimeRevenueUserId;

        /**
         * Neither argument is checked, so a null appId or appName is carried into the built
         * config.
         */
        public Builder(String appId, String appName) {
            this.appId = appId;
            this.appName = appName;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setApiAppId(String apiAppId) {
            this.apiAppId = apiAppId;
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder setAndroidId(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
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

        public Builder setUmengAppKey(String umengAppKey) {
            this.umengAppKey = umengAppKey;
            return this;
        }

        public Builder setUmengPushSecret(String umengPushSecret) {
            this.umengPushSecret = umengPushSecret;
            return this;
        }

        public Builder setAdsEnabled(boolean adsEnabled) {
            this.adsEnabled = adsEnabled;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setUseMediation(boolean useMediation) {
            this.useMediation = useMediation;
            return this;
        }

        /**
         * Zero or negative values are ignored silently and the previous value is kept. For
         * example, setSplashTimeoutMillis(0) leaves 5000, and setSplashTimeoutMillis(3000)
         * followed by setSplashTimeoutMillis(-1) leaves 3000.
         */
        public Builder setSplashTimeoutMillis(int splashTimeoutMillis) {
            if (splashTimeoutMillis > 0) {
                this.splashTimeoutMillis = splashTimeoutMillis;
            }
            return this;
        }

        /**
         * A null slot config is ignored, so the default empty slot config stays in place.
         */
        public Builder setSlotConfig(GroMoreSlotConfig slotConfig) {
            if (slotConfig != null) {
                this.slotConfig = slotConfig;
            }
            return this;
        }

        /**
         * Null is accepted and stored as is.
         */
        public Builder setAdReporter(GroMoreAdReporter adReporter) {
            this.adReporter = adReporter;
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

        /**
         * Deprecated, but the value is still copied into the config and readable through
         * getRealtimeRevenueAppId.
         */
        @Deprecated
        public Builder setRealtimeRevenueAppId(String realtimeRevenueAppId) {
            this.realtimeRevenueAppId = realtimeRevenueAppId;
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

        /**
         * Applies no validation. Each call makes a new config from the builder's current values,
         * so one builder can produce several configs.
         */
        public GroMoreSdkConfig build() {
            return new GroMoreSdkConfig(this);
        }
    }
}
