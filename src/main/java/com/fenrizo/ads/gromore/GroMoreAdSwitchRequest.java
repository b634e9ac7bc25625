/*
 * Immutable set of ad-switch request parameters, made with Builder. Any null or blank field means
 * "not set": GroMoreAdSwitchClient then fills it from SDK config, environment data, the package
 * manager or collected device signals. The Integer signal fields are flags that are sent as "1"
 * only when exactly 1.
 */
package com.fenrizo.ads.gromore;

public final class GroMoreAdSwitchRequest {
    /**
     * A null or blank value uses the default endpoint; a non-blank value must pass the client's
     * http URL check, or the request fails.
     */
    private final String requestUrl;
    /**
     * track and appMark must both resolve to a value or both to none, after the SDK config
     * fallback; one alone is rejected.
     */
    private final String track;
    private final String appMark;
    /**
     * The client turns a null or blank value into "android" and lowercases it before sending.
     */
    private final String system;
    /**
     * Required: if neither this nor the SDK config provides a channel, the request fails with
     * "channel is required".
     */
    private final String channel;
    /**
     * Sent only when it resolves to a value above zero.
     */
    private final Integer versionCode;
    private final String versionName;
    private final String appId;
    /**
     * Used as the locator when the track/appMark pair is absent.
     */
    private final String packageName;
    /**
     * When this is blank, the first fetch in the process may wait for an OAID before sending.
     */
    private final String oaid;
    /**
     * Null means use the automatically collected value; this field and those below follow the same
     * rule.
     */
    private final Integer vpnOn;
    private final Integer devMode;
    private final Integer usbMode;
    private final Integer noSim;
    private final Integer privacyRead;
    private final Integer chargingFull;
    private final Integer screenshot;
    private final Integer screenRecord;

    /**
     * Copies the builder's current values, so later builder changes do not touch a request already
     * built.
     */
    private GroMoreAdSwitchRequest(Builder builder) {
        this.requestUrl = builder.requestUrl;
        this.track = builder.track;
        this.appMark = builder.appMark;
        this.system = builder.system;
        this.channel = builder.channel;
        this.versionCode = builder.versionCode;
        this.versionName = builder.versionName;
        this.appId = builder.appId;
        this.packageName = builder.packageName;
        this.oaid = builder.oaid;
        this.vpnOn = builder.vpnOn;
        this.devMode = builder.devMode;
        this.usbMode = builder.usbMode;
        this.noSim = builder.noSim;
        this.privacyRead = builder.privacyRead;
        this.chargingFull = builder.chargingFull;
        this.screenshot = builder.screenshot;
        this.screenRecord = builder.screenRecord;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getTrack() {
        return track;
    }

    public String getAppMark() {
        return appMark;
    }

    public String getSystem() {
        return system;
    }

    public String getChannel() {
        return channel;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getOaid() {
        return oaid;
    }

    public Integer getVpnOn() {
        return vpnOn;
    }

    public Integer getDevMode() {
        return devMode;
    }

    public Integer getUsbMode() {
        return usbMode;
    }

    public Integer getNoSim() {
        return noSim;
    }

    public Integer getPrivacyRead() {
        return privacyRead;
    }

    public Integer getChargingFull() {
        return chargingFull;
    }

    public Integer getScreenshot() {
        return screenshot;
    }

    public Integer getScreenRecord() {
        return screenRecord;
    }

    /**
     * Each setter overwrites the earlier value and returns this for chaining; every build() call
     * returns a new request.
     */
    public static final class Builder {
        private String requestUrl;
        private String track;
        private String appMark;
        /**
         * Preset to "android", so a request built without setSystem still sends that value.
         */
        private String system = "android";
        private String channel;
        private Integer versionCode;
        private String versionName;
        private String appId;
        private String packageName;
        private String oaid;
        private Integer vpnOn;
        private Integer devMode;
        private Integer usbMode;
        private Integer noSim;
        private Integer privacyRead;
        private Integer chargingFull;
        private Integer screenshot;
        private Integer screenRecord;

        public Builder setRequestUrl(String requestUrl) {
            this.requestUrl = requestUrl;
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

        public Builder setSystem(String system) {
            this.system = system;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setVersionCode(Integer versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        public Builder setVpnOn(Integer vpnOn) {
            this.vpnOn = vpnOn;
            return this;
        }

        public Builder setDevMode(Integer devMode) {
            this.devMode = devMode;
            return this;
        }

        public Builder setUsbMode(Integer usbMode) {
            this.usbMode = usbMode;
            return this;
        }

        public Builder setNoSim(Integer noSim) {
            this.noSim = noSim;
            return this;
        }

        public Builder setPrivacyRead(Integer privacyRead) {
            this.privacyRead = privacyRead;
            return this;
        }

        public Builder setChargingFull(Integer chargingFull) {
            this.chargingFull = chargingFull;
            return this;
        }

        public Builder setScreenshot(Integer screenshot) {
            this.screenshot = screenshot;
            return this;
        }

        public Builder setScreenRecord(Integer screenRecord) {
            this.screenRecord = screenRecord;
            return this;
        }

        public GroMoreAdSwitchRequest build() {
            return new GroMoreAdSwitchRequest(this);
        }
    }
}
