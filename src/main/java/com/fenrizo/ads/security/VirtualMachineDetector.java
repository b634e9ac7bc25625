/*
 * Scores a DeviceSnapshot against fixed marker lists and reports an emulator when the total
 * reaches DEFAULT_THRESHOLD. Build fields are trimmed, lowercased and matched by substring, each
 * with a weight of 1 or 2; system properties, existing emulator paths and installed emulator
 * packages add more weight. Evidence counts each source once, and the ordered map of hits goes
 * into the returned result. detect scores a live snapshot, while evaluate accepts any snapshot and
 * treats null as empty, which scores 0.
 */
package com.fenrizo.ads.security;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 综合多个 Android 系统证据判断当前环境是否为模拟器。
 */
public final class VirtualMachineDetector {

    /**
     * With weights of 1 to 3, one weight-2 hit alone stays below this, while two such hits or one
     * ro.kernel.qemu hit reach it.
     */
    static final int DEFAULT_THRESHOLD = 3;

    /**
     * Matched as substrings of the lowercased value, so every marker must be written in lower case
     * to match.
     */
    private static final String[] BUILD_FINGERPRINT_MARKERS = {
            "generic",
            "unknown",
            "ranchu",
            "goldfish",
            "vbox",
            "sdk_gphone",
            "emulator"
    };
    private static final String[] BUILD_MODEL_MARKERS = {
            "android sdk built for x86",
            "google_sdk",
            "emulator",
            "sdk_gphone",
            "virtual",
            "genymotion",
            "nox",
            "mumu",
            "bluestacks"
    };
    private static final String[] BUILD_MANUFACTURER_MARKERS = {
            "genymotion",
            "nox",
            "netease",
            "bluestacks"
    };
    private static final String[] BUILD_HARDWARE_MARKERS = {
            "goldfish",
            "ranchu",
            "vbox",
            "vbox86",
            "nox",
            "ttvm",
            "android_x86"
    };
    private static final String[] BUILD_PRODUCT_MARKERS = {
            "sdk",
            "google_sdk",
            "sdk_x86",
            "sdk_google",
            "sdk_gphone",
            "vbox86p",
            "emulator",
            "simulator",
            "nox",
            "mumu",
            "bluestacks"
    };
    private static final String[] BUILD_BOARD_MARKERS = {
            "goldfish",
            "ranchu",
            "vbox",
            "android_x86"
    };
    private static final String[] SYSTEM_PROPERTY_MARKERS = {
            "goldfish",
            "ranchu",
            "vbox",
            "vbox86",
            "qemu",
            "nox",
            "ttvm",
            "android_x86"
    };

    private VirtualMachineDetector() {
    }

    /** 采集当前设备证据并返回模拟器判定结果。 */
    public static VirtualMachineDetectionResult detect(Context context) {
        return evaluate(DeviceSnapshot.current(context));
    }

    /**
     * Worked case: model "Android SDK built for x86" lowercases to a BUILD_MODEL_MARKERS entry for
     * 2 points, supportedAbis "x86" adds 1, and the total of 3 reaches the threshold, so the
     * verdict is true.
     */
    static VirtualMachineDetectionResult evaluate(DeviceSnapshot snapshot) {
        if (snapshot == null) {
            snapshot = DeviceSnapshot.builder().build();
        }

        Evidence evidence = new Evidence();
        Map<String, String> build = snapshot.getBuildFields();
        Map<String, String> properties = snapshot.getSystemProperties();

        addIfContainsAny(evidence, "build.fingerprint", build.get("fingerprint"), BUILD_FINGERPRINT_MARKERS, 1);
        addIfContainsAny(evidence, "build.model", build.get("model"), BUILD_MODEL_MARKERS, 2);
        addIfContainsAny(evidence, "build.manufacturer", build.get("manufacturer"), BUILD_MANUFACTURER_MARKERS, 2);
        addIfContainsAny(evidence, "build.hardware", build.get("hardware"), BUILD_HARDWARE_MARKERS, 2);
        addIfContainsAny(evidence, "build.product", build.get("product"), BUILD_PRODUCT_MARKERS, 2);
        addIfContainsAny(evidence, "build.board", build.get("board"), BUILD_BOARD_MARKERS, 2);

        String brand = normalized(build.get("brand"));
        String device = normalized(build.get("device"));
        // Brand and device must both start with "generic"; either one alone adds nothing.
        if (startsWith(brand, "generic") && startsWith(device, "generic")) {
            evidence.add("build.genericBrandDevice", 1,
                    "brand=" + safe(build.get("brand")) + ", device=" + safe(build.get("device")));
        }

        String abis = normalized(build.get("supportedAbis"));
        // "x86" is a substring of "x86_64", so any x86 entry in the joined ABI list matches.
        if (containsAny(abis, "x86", "x86_64")) {
            evidence.add("build.x86Abi", 1, safe(build.get("supportedAbis")));
        }

        String qemu = normalized(properties.get("ro.kernel.qemu"));
        // Only the exact values "1" or "true" count, after trimming and lowercasing.
        if ("1".equals(qemu) || "true".equals(qemu)) {
            evidence.add("system.ro.kernel.qemu", 3, safe(properties.get("ro.kernel.qemu")));
        }

        for (Map.Entry<String, String> entry : properties.entrySet()) {
            String key = entry.getKey();
            // Left out of the marker scan: its value is judged only by the exact check above, and
            // the source name the scan would use is the one already recorded there.
            if ("ro.kernel.qemu".equals(key)) {
                continue;
            }
            String value = normalized(entry.getValue());
            if (containsAny(value, SYSTEM_PROPERTY_MARKERS)) {
                evidence.add("system." + key, 2, safe(entry.getValue()));
            }
        }

        List<String> paths = snapshot.getExistingPaths();
        // The whole list is a single piece of evidence worth 2, however many paths matched; the
        // recorded value lists them comma-joined.
        if (!paths.isEmpty()) {
            evidence.add("filesystem", 2, join(paths));
        }

        List<String> packages = snapshot.getInstalledPackages();
        if (!packages.isEmpty()) {
            evidence.add("packages", 2, join(packages));
        }

        int score = evidence.score;
        return new VirtualMachineDetectionResult(
                score >= DEFAULT_THRESHOLD,
                score,
                DEFAULT_THRESHOLD,
                evidence.values
        );
    }

    /**
     * The stored value is the original string, not the lowercased one used for matching.
     */
    private static void addIfContainsAny(Evidence evidence, String source,
                                         String value, String[] markers, int weight) {
        if (containsAny(normalized(value), markers)) {
            evidence.add(source, weight, safe(value));
        }
    }

    /**
     * A null or empty value never matches; null or empty markers are skipped, since "" is
     * contained in every string.
     */
    private static boolean containsAny(String value, String... markers) {
        if (value == null || value.length() == 0 || markers == null) {
            return false;
        }
        for (String marker : markers) {
            if (marker != null && marker.length() > 0 && value.contains(marker)) {
                return true;
            }
        }
        return false;
    }

    private static boolean startsWith(String value, String prefix) {
        return value != null && prefix != null && value.startsWith(prefix);
    }

    private static String normalized(String value) {
        // Locale.US keeps lowercasing independent of the device locale; under a Turkish locale,
        // for example, "I" would not become "i".
        return value == null ? null : value.trim().toLowerCase(Locale.US);
    }

    private static String safe(String value) {
        return value == null ? "" : value;
    }

    private static String join(List<String> values) {
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(value);
        }
        return builder.toString();
    }

    private static final class Evidence {
        private int score;
        private final Map<String, String> values = new LinkedHashMap<>();

        /**
         * A repeated source adds neither value nor weight, so each source counts at most once
         * toward the score.
         */
        private void add(String source, int weight, String value) {
            if (!values.containsKey(source)) {
                values.put(source, value);
                score += weight;
            }
        }
    }
}
