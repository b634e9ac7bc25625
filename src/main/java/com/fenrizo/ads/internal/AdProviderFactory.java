/*
 * Builds the default AdProvider, which is always a GroMoreAdProvider created from the given
 * config.
 */
package com.fenrizo.ads.internal;

import com.fenrizo.ads.AdConfig;
import com.fenrizo.ads.internal.gromore.GroMoreAdProvider;

public final class AdProviderFactory {
    private AdProviderFactory() {}

    public static AdProvider createDefaultProvider(AdConfig config) {
        return new GroMoreAdProvider(config);
    }
}
