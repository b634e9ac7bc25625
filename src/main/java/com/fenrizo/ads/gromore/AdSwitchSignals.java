/*
 * Holds an immutable snapshot of ad-switch signals: an optional oaid and eight flags, each
 * normalized to 0 or 1 at construction. toQueryMap renders the snapshot as ordered string
 * parameters. fingerprint yields a value object whose equality covers all nine fields, so two
 * snapshots can be compared or used as a key.
 */
package com.fenrizo.ads.gromore;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 广告开关信号快照
 */
final class AdSwitchSignals {

    /**
     * Comes from ReportPayloadSanitizer.trimToNull and may be null; toQueryMap then omits the key.
     */
    private final String oaid;
    private final int vpnOn;
    private final int devMode;
    private final int usbMode;
    private final int noSim;
    private final int privacyRead;
    private final int chargingFull;
    private final int screenshot;
    private final int screenRecord;

    /**
     * Every int argument passes through normalizeSignal, so all stored flags are 0 or 1 whatever
     * the caller passed.
     */
    AdSwitchSignals(
            String oaid,
            int vpnOn,
            int devMode,
            int usbMode,
            int noSim,
            int privacyRead,
            int chargingFull,
            int screenshot,
            int screenRecord) {
        this.oaid = ReportPayloadSanitizer.trimToNull(oaid);
        this.vpnOn = normalizeSignal(vpnOn);
        this.devMode = normalizeSignal(devMode);
        this.usbMode = normalizeSignal(usbMode);
        this.noSim = normalizeSignal(noSim);
        this.privacyRead = normalizeSignal(privacyRead);
        this.chargingFull = normalizeSignal(chargingFull);
        this.screenshot = normalizeSignal(screenshot);
        this.screenRecord = normalizeSignal(screenRecord);
    }

    /**
     * LinkedHashMap keeps insertion order: oaid first when present, then the eight flags in a
     * fixed order. Example: oaid null and vpnOn 1 gives eight entries, starting vpnOn=1,
     * devMode=0.
     */
    Map<String, String> toQueryMap() {
        Map<String, String> queryMap = new LinkedHashMap<>();
        if (oaid != null) {
            queryMap.put("oaid", oaid);
        }
        queryMap.put("vpnOn", String.valueOf(vpnOn));
        queryMap.put("devMode", String.valueOf(devMode));
        queryMap.put("usbMode", String.valueOf(usbMode));
        queryMap.put("noSim", String.valueOf(noSim));
        queryMap.put("privacyRead", String.valueOf(privacyRead));
        queryMap.put("chargingFull", String.valueOf(chargingFull));
        queryMap.put("screenshot", String.valueOf(screenshot));
        queryMap.put("screenRecord", String.valueOf(screenRecord));
        return queryMap;
    }

    /**
     * Copies the already-normalized fields, so equal inputs after normalization give equal
     * fingerprints. For example, vpnOn 2 and vpnOn 0 match.
     */
    Fingerprint fingerprint() {
        return new Fingerprint(
                oaid,
                vpnOn,
                devMode,
                usbMode,
                noSim,
                privacyRead,
                chargingFull,
                screenshot,
                screenRecord);
    }

    String getOaid() {
        return oaid;
    }

    int getVpnOn() {
        return vpnOn;
    }

    int getDevMode() {
        return devMode;
    }

    int getUsbMode() {
        return usbMode;
    }

    int getNoSim() {
        return noSim;
    }

    int getPrivacyRead() {
        return privacyRead;
    }

    int getChargingFull() {
        return chargingFull;
    }

    int getScreenshot() {
        return screenshot;
    }

    int getScreenRecord() {
        return screenRecord;
    }

    private static int normalizeSignal(int value) {
        // Only exactly 1 counts as set; 2, -1 or any other value becomes 0.
        return value == 1 ? 1 : 0;
    }

    /**
     * Value object whose constructor is private, so it is created only by fingerprint(). equals
     * and hashCode use the same nine fields, which keeps it consistent as a map key.
     */
    static final class Fingerprint {

        private final String oaid;
        private final int vpnOn;
        private final int devMode;
        private final int usbMode;
        private final int noSim;
        private final int privacyRead;
        private final int chargingFull;
        private final int screenshot;
        private final int screenRecord;

        private Fingerprint(
                String oaid,
                int vpnOn,
                int devMode,
                int usbMode,
                int noSim,
                int privacyRead,
                int chargingFull,
                int screenshot,
                int screenRecord) {
            this.oaid = oaid;
            this.vpnOn = vpnOn;
            this.devMode = devMode;
            this.usbMode = usbMode;
            this.noSim = noSim;
            this.privacyRead = privacyRead;
            this.chargingFull = chargingFull;
            this.screenshot = screenshot;
            this.screenRecord = screenRecord;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Fingerprint)) {
                return false;
            }
            Fingerprint that = (Fingerprint) obj;
            // The cheap int comparisons come first, and Objects.equals lets a null oaid equal
            // another null oaid.
            return vpnOn == that.vpnOn
                    && devMode == that.devMode
                    && usbMode == that.usbMode
                    && noSim == that.noSim
                    && privacyRead == that.privacyRead
                    && chargingFull == that.chargingFull
                    && screenshot == that.screenshot
                    && screenRecord == that.screenRecord
                    && Objects.equals(oaid, that.oaid);
        }

        @Override
        public int hashCode() {
            return Objects.hash(
                    oaid,
                    vpnOn,
                    devMode,
                    usbMode,
                    noSim,
                    privacyRead,
                    chargingFull,
                    screenshot,
                    screenRecord);
        }

        @Override
        public String toString() {
            return "Fingerprint{"
                    + "oaid="
                    + ReportPayloadSanitizer.logId(oaid)
                    + ", vpnOn="
                    + vpnOn
                    + ", devMode="
                    + devMode
                    + ", usbMode="
                    + usbMode
                    + ", noSim="
                    + noSim
                    + ", privacyRead="
                    + privacyRead
                    + ", chargingFull="
                    + chargingFull
                    + ", screenshot="
                    + screenshot
                    + ", screenRecord="
                    + screenRecord
                    + '}';
        }
    }
}
