/*
 * Receives ad-shown reports, with whether a close will follow, and ad-closed reports.
 */
package com.fenrizo.ads.internal;

import android.app.Activity;

import com.fenrizo.ads.AdType;

public interface AdEventSink {
    void onAdShown(Activity activity, AdType type, String codeId, boolean adWillClose);

    void onAdClosed(Activity activity);
}
