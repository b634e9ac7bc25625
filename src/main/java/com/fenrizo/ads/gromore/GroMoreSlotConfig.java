/*
 * Holds the ad slot code ids for six formats: splash, reward, feed, draw, full-screen and banner.
 * Values are set on the nested Builder, copied by build into final fields, and read back through
 * getters. Nothing is validated, so any id that is not set stays null.
 */
package com.fenrizo.ads.gromore;

/**
 * 中文说明：广告位代码配置，统一管理开屏、激励、插屏、Banner、信息流和 Draw 广告位。
 */
public final class GroMoreSlotConfig {

    private final String splashCodeId;
    private final String rewardCodeId;
    private final String feedCodeId;
    private final String drawCodeId;
    private final String fullScreenCodeId;
    private final String bannerCodeId;

    /**
     * Copies the builder's current values. One builder can produce several configs, and later
     * setter calls do not change configs already built.
     */
    private GroMoreSlotConfig(Builder builder) {
        this.splashCodeId = builder.splashCodeId;
        this.rewardCodeId = builder.rewardCodeId;
        this.feedCodeId = builder.feedCodeId;
        this.drawCodeId = builder.drawCodeId;
        this.fullScreenCodeId = builder.fullScreenCodeId;
        this.bannerCodeId = builder.bannerCodeId;
    }

    public String getSplashCodeId() {
        return splashCodeId;
    }

    public String getRewardCodeId() {
        return rewardCodeId;
    }

    public String getFeedCodeId() {
        return feedCodeId;
    }

    public String getDrawCodeId() {
        return drawCodeId;
    }

    public String getFullScreenCodeId() {
        return fullScreenCodeId;
    }

    public String getBannerCodeId() {
        return bannerCodeId;
    }

    /**
     * Takes no required arguments, so new GroMoreSlotConfig.Builder().build() gives a config with
     * every id null. GroMoreSdkConfig.Builder uses that as its default slot config.
     */
    public static final class Builder {
        private String splashCodeId;
        private String rewardCodeId;
        private String feedCodeId;
        private String drawCodeId;
        private String fullScreenCodeId;
        private String bannerCodeId;

        public Builder setSplashCodeId(String splashCodeId) {
            this.splashCodeId = splashCodeId;
            return this;
        }

        public Builder setRewardCodeId(String rewardCodeId) {
            this.rewardCodeId = rewardCodeId;
            return this;
        }

        public Builder setFeedCodeId(String feedCodeId) {
            this.feedCodeId = feedCodeId;
            return this;
        }

        public Builder setDrawCodeId(String drawCodeId) {
            this.drawCodeId = drawCodeId;
            return this;
        }

        public Builder setFullScreenCodeId(String fullScreenCodeId) {
            this.fullScreenCodeId = fullScreenCodeId;
            return this;
        }

        public Builder setBannerCodeId(String bannerCodeId) {
            this.bannerCodeId = bannerCodeId;
            return this;
        }

        /**
         * Each call creates a new instance, storing null or empty strings exactly as given.
         */
        public GroMoreSlotConfig build() {
            return new GroMoreSlotConfig(this);
        }
    }
}
