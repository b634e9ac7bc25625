/*
 * Holds an activation's inputs, built by Builder. Nothing is checked, trimmed or lowercased here;
 * the reporter does all validation when the request is sent. Every field except activationTime and
 * the consent flag may be null.
 */
package com.fenrizo.ads.gromore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request payload for activation report.
 */
public final class GroMoreActivationRequest {

    private final String reportUrl;
    private final String appId;
    private final String oaid;
    private final String imeiMd5;
    private final String androidId;
    private final String channel;
    private final String productName;
    private final String bundleName;
    private final String packageName;
    private final String osType;
    /**
     * Stays 0 when never set. The batch path rejects 0, because it accepts only values of at least
     * 10^12 milliseconds.
     */
    private final long activationTime;
    /**
     * Defaults to false. In that case report skips with "privacy_not_granted", and no Android ID
     * is read from the device.
     */
    private final boolean privacyConsentGranted;
    private final Map<String, Object> deviceInfo;

    /**
     * deviceInfo takes the Builder's own map instance. setDeviceInfo assigns a new map on each
     * call instead of changing the old one, so requests built earlier keep theirs.
     */
    private GroMoreActivationRequest(@NonNull Builder builder) {
        this.reportUrl = builder.reportUrl;
        this.appId = builder.appId;
        this.oaid = builder.oaid;
        this.imeiMd5 = builder.imeiMd5;
        this.androidId = builder.androidId;
        this.channel = builder.channel;
        this.productName = builder.productName;
        this.bundleName = builder.bundleName;
        this.packageName = builder.packageName;
        this.osType = builder.osType;
        this.activationTime = builder.activationTime;
        this.privacyConsentGranted = builder.privacyConsentGranted;
        this.deviceInfo = builder.deviceInfo;
    }

    @Nullable
    public String getReportUrl() {
        return reportUrl;
    }

    @Nullable
    public String getAppId() {
        return appId;
    }

    @Nullable
    public String getOaid() {
        return oaid;
    }

    @Nullable
    public String getImeiMd5() {
        return imeiMd5;
    }

    @Nullable
    public String getAndroidId() {
        return androidId;
    }

    @Nullable
    public String getChannel() {
        return channel;
    }

    @Nullable
    public String getProductName() {
        return productName;
    }

    @Nullable
    public String getBundleName() {
        return bundleName;
    }

    @Nullable
    public String getPackageName() {
        return packageName;
    }

    @Nullable
    public String getOsType() {
        return osType;
    }

    public long getActivationTime() {
        return activationTime;
    }

    public boolean isPrivacyConsentGranted() {
        return privacyConsentGranted;
    }

    /**
     * Null, or a non-empty map when set through the Builder. The stored instance itself is
     * returned.
     */
    @Nullable
    public Map<String, Object> getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Mutable and holds no locks. build can be called more than once, each time capturing the
     * current values.
     */
    public static final class Builder {
        private String reportUrl;
        private String appId;
        private String oaid;
        private String imeiMd5;
        private String androidId;
        private String channel;
        private String productName;
        private String bundleName;
        private String packageName;
        private String osType;
        private long activationTime;
        private boolean privacyConsentGranted;
        private Map<String, Object> deviceInfo;

        @NonNull
        public Builder setReportUrl(@Nullable String reportUrl) {
            this.reportUrl = reportUrl;
            return this;
        }

        @NonNull
        public Builder setAppId(@Nullable String appId) {
            this.appId = appId;
            return this;
        }

        @NonNull
        public Builder setOaid(@Nullable String oaid) {
            this.oaid = oaid;
            return this;
        }

        @NonNull
        public Builder setImeiMd5(@Nullable String imeiMd5) {
            this.imeiMd5 = imeiMd5;
            return this;
        }

        @NonNull
        public Builder setAndroidId(@Nullable String androidId) {
            this.androidId = androidId;
            return this;
        }

        @NonNull
        public Builder setChannel(@Nullable String channel) {
            this.channel = channel;
            return this;
        }

        @NonNull
        public Builder setProductName(@Nullable String productName) {
            this.productName = productName;
            return this;
        }

        @NonNull
        public Builder setBundleName(@Nullable String bundleName) {
            this.bundleName = bundleName;
            return this;
        }

        @NonNull
        public Builder setPackageName(@Nullable String packageName) {
            this.packageName = packageName;
            return this;
        }

        @NonNull
        public Builder setOsType(@Nullable String osType) {
            this.osType = osType;
            return this;
        }

        /**
         * Expects epoch milliseconds, e.g. 1_700_000_000_000. A seconds value such as
         * 1_700_000_000 fails validation.
         */
        @NonNull
        public Builder setActivationTime(long activationTime) {
            this.activationTime = activationTime;
            return this;
        }

        @NonNull
        public Builder setPrivacyConsentGranted(boolean privacyConsentGranted) {
            this.privacyConsentGranted = privacyConsentGranted;
            return this;
        }

        @NonNull
        public Builder setDeviceInfo(@Nullable Map<String, Object> deviceInfo) {
            // An empty map is stored as null. A non-empty one is copied into a LinkedHashMap, so
            // later edits to the caller's map do not change this builder.
            this.deviceInfo = deviceInfo == null || deviceInfo.isEmpty() ? null : new LinkedHashMap<>(deviceInfo);
            return this;
        }

        /**
         * Makes no checks, so a request missing required fields still builds and fails only when
         * it is reported.
         */
        @NonNull
        public GroMoreActivationRequest build() {
            return new GroMoreActivationRequest(this);
        }
    }
}
