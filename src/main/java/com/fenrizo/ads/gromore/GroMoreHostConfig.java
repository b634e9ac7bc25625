/*
 * Reads string constants from the host app's generated BuildConfig by reflection, and picks the
 * first usable value from a list of candidates.
 */
package com.fenrizo.ads.gromore;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 负责读取宿主工程中的构建时配置。
 */
final class GroMoreHostConfig {

    private GroMoreHostConfig() {
    }

    /**
     * The class is looked up as the context package name plus .BuildConfig; a missing class, a
     * missing or non-public field, a non-static field or a non-String value all give null.
     */
    static String readBuildConfig(Context context, String fieldName) {
        if (context == null || fieldName == null) {
            return null;
        }
        try {
            Class<?> buildConfigClass = Class.forName(context.getPackageName() + ".BuildConfig");
            Field field = buildConfigClass.getField(fieldName);
            Object rawValue = field.get(null);
            if (rawValue instanceof String) {
                return ReportPayloadSanitizer.trimToNull((String) rawValue);
            }
        } catch (Throwable ignored) {
            // 宿主可能未声明对应字段，这里按空值兼容处理。
        }
        return null;
    }

    /**
     * Returns the first value that trimToNull keeps, in that returned form, or null when none does
     * or the array is null.
     */
    static String firstNonEmpty(String... values) {
        if (values == null) {
            return null;
        }
        for (String value : values) {
            String trimmed = ReportPayloadSanitizer.trimToNull(value);
            if (trimmed != null) {
                return trimmed;
            }
        }
        return null;
    }
}
