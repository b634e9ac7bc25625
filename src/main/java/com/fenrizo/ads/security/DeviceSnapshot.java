/*
 * Collects a fixed picture of the device for emulator scoring. It records selected Build fields, a
 * fixed list of system properties read by reflection, which of a fixed set of filesystem paths
 * exist, and which of a fixed set of package names are installed. current gathers all of these
 * through the Builder, which trims every value and drops null or blank ones, so the built snapshot
 * holds only non-empty strings. Any lookup that throws is treated as absent rather than passed on.
 * The Builder can also be filled directly, which lets the detector score a hand-built or empty
 * snapshot.
 */
package com.fenrizo.ads.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DeviceSnapshot {
    /**
     * Keys read through android.os.SystemProperties; a key whose value is missing, blank or
     * unreadable is left out of the snapshot map rather than stored as empty.
     */
    private static final String[] SYSTEM_PROPERTY_KEYS = {
            "ro.kernel.qemu",
            "ro.hardware",
            "ro.boot.hardware",
            "ro.product.cpu.abi",
            "ro.product.cpu.abilist",
            "ro.product.device",
            "ro.product.model",
            "ro.product.manufacturer",
            "ro.bootloader",
            "ro.boot.qemu"
    };
    /**
     * Only paths found to exist are recorded; the detector scores the list as a whole, so one hit
     * or fifteen add the same weight.
     */
    private static final String[] EMULATOR_PATHS = {
            "/dev/qemu_pipe",
            "/dev/qemu_trace",
            "/dev/socket/qemud",
            "/dev/socket/genyd",
            "/dev/socket/baseband_genyd",
            "/dev/vboxguest",
            "/dev/vboxuser",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
            "/system/bin/androVM-prop",
            "/system/etc/init.goldfish.sh",
            "/ueventd.android_x86.rc",
            "/ueventd.ranchu.rc",
            "/fstab.ranchu",
            "/init.ranchu.rc"
    };
    /**
     * Handled like the paths: each installed name is listed, and any non-empty list counts once in
     * the detector.
     */
    private static final String[] EMULATOR_PACKAGES = {
            "com.bignox.app",
            "com.bluestacks",
            "com.bluestacks.appmart",
            "com.genymotion.superuser",
            "com.google.android.launcher.layouts.genymotion",
            "com.microvirt.launcher",
            "com.vphone.launcher"
    };

    private final Map<String, String> buildFields;
    private final Map<String, String> systemProperties;
    private final List<String> existingPaths;
    private final List<String> installedPackages;

    /**
     * Copies the builder's collections before wrapping them read-only, so later builder calls
     * cannot change a built snapshot; LinkedHashMap and ArrayList keep insertion order, which
     * fixes the order in which evidence is found.
     */
    private DeviceSnapshot(Builder builder) {
        buildFields = Collections.unmodifiableMap(new LinkedHashMap<>(builder.buildFields));
        systemProperties = Collections.unmodifiableMap(new LinkedHashMap<>(builder.systemProperties));
        existingPaths = Collections.unmodifiableList(new ArrayList<>(builder.existingPaths));
        installedPackages = Collections.unmodifiableList(new ArrayList<>(builder.installedPackages));
    }

    static DeviceSnapshot current(Context context) {
        Builder builder = builder();
        // The ABI array is joined into one comma-separated string so it fits the String-valued
        // map; for {"x86_64", "x86"} the stored value is "x86_64,x86".
        builder.putBuildField("fingerprint", Build.FINGERPRINT)
                .putBuildField("model", Build.MODEL)
                .putBuildField("manufacturer", Build.MANUFACTURER)
                .putBuildField("brand", Build.BRAND)
                .putBuildField("device", Build.DEVICE)
                .putBuildField("product", Build.PRODUCT)
                .putBuildField("hardware", Build.HARDWARE)
                .putBuildField("board", Build.BOARD)
                .putBuildField("bootloader", Build.BOOTLOADER)
                .putBuildField("display", Build.DISPLAY)
                .putBuildField("tags", Build.TAGS)
                .putBuildField("supportedAbis", join(Arrays.asList(Build.SUPPORTED_ABIS)));

        // Values go through putSystemProperty, which trims them and skips null, so a property that
        // reads as empty never appears as a key.
        for (String key : SYSTEM_PROPERTY_KEYS) {
            builder.putSystemProperty(key, readSystemProperty(key));
        }
        for (String path : EMULATOR_PATHS) {
            if (exists(path)) {
                builder.addExistingPath(path);
            }
        }
        for (String pkg : EMULATOR_PACKAGES) {
            if (isPackageInstalled(context, pkg)) {
                builder.addInstalledPackage(pkg);
            }
        }

        return builder.build();
    }

    static Builder builder() {
        return new Builder();
    }

    Map<String, String> getBuildFields() {
        return buildFields;
    }

    Map<String, String> getSystemProperties() {
        return systemProperties;
    }

    List<String> getExistingPaths() {
        return existingPaths;
    }

    List<String> getInstalledPackages() {
        return installedPackages;
    }

    private static boolean exists(String path) {
        try {
            // Any Throwable from the existence check, such as a SecurityException, counts as not
            // present.
            return path != null && new File(path).exists();
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static String readSystemProperty(String key) {
        if (key == null) {
            return null;
        }
        try {
            // Reflection is needed because android.os.SystemProperties is not in the public SDK; a
            // missing class or method, or a non-String result, yields null.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return trimToNull(value instanceof String ? (String) value : null);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return false;
            }
            // getPackageInfo throws when the package is not found, and that exception is what
            // turns the answer into false; reaching the next line means the lookup succeeded.
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Skips null and empty entries and puts commas only between kept ones; for ["", "arm64-v8a",
     * null] the result is "arm64-v8a", and when nothing is kept it returns null instead of "".
     */
    private static String join(List<String> values) {
        if (values == null || values.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            if (value == null || value.length() == 0) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(value);
        }
        return builder.length() == 0 ? null : builder.toString();
    }

    /**
     * Blank strings become null so callers need only one check for a missing value.
     */
    private static String trimToNull(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.length() == 0 ? null : trimmed;
    }

    /**
     * Mutable collector used by current and by callers building a snapshot by hand; every put or
     * add call trims its value and ignores null or blank input.
     */
    static final class Builder {
        private final Map<String, String> buildFields = new LinkedHashMap<>();
        private final Map<String, String> systemProperties = new LinkedHashMap<>();
        private final List<String> existingPaths = new ArrayList<>();
        private final List<String> installedPackages = new ArrayList<>();

        Builder putBuildField(String key, String value) {
            putIfNotNull(buildFields, key, trimToNull(value));
            return this;
        }

        Builder putSystemProperty(String key, String value) {
            putIfNotNull(systemProperties, key, trimToNull(value));
            return this;
        }

        Builder addExistingPath(String path) {
            String value = trimToNull(path);
            if (value != null) {
                existingPaths.add(value);
            }
            return this;
        }

        Builder addInstalledPackage(String packageName) {
            String value = trimToNull(packageName);
            if (value != null) {
                installedPackages.add(value);
            }
            return this;
        }

        DeviceSnapshot build() {
            return new DeviceSnapshot(this);
        }

        /**
         * A null key or value is dropped without notice; a repeated key overwrites the earlier
         * value.
         */
        private static void putIfNotNull(Map<String, String> map, String key, String value) {
            if (map != null && key != null && value != null) {
                map.put(key, value);
            }
        }
    }
}
