/*
 * Remembers recently reported revenue keys so the same impression is not queued twice, keeping at
 * most maxKeys entries and evicting in insertion order.
 */
package com.fenrizo.ads.gromore;

import java.util.LinkedHashSet;
import java.util.Set;

final class RevenueDeduplicator {

    private static final int DEFAULT_MAX_KEYS = 256;

    private final int maxKeys;
    private final Set<String> keys = new LinkedHashSet<String>();

    RevenueDeduplicator() {
        this(DEFAULT_MAX_KEYS);
    }

    RevenueDeduplicator(int maxKeys) {
        this.maxKeys = Math.max(1, maxKeys);
    }

    synchronized boolean seen(String uniqueKey) {
        String key = ReportPayloadSanitizer.trimToNull(uniqueKey);
        return key != null && keys.contains(key);
    }

    synchronized void mark(String uniqueKey) {
        String key = ReportPayloadSanitizer.trimToNull(uniqueKey);
        if (key == null || keys.contains(key)) {
            return;
        }
        // LinkedHashSet iterates in insertion order, so the first key is the oldest; with maxKeys
        // 2, marking a, b, c evicts a.
        while (keys.size() >= maxKeys) {
            String oldest = keys.iterator().next();
            keys.remove(oldest);
        }
        keys.add(key);
    }
}
