/*
 * Shows or loads ads for an activity, either on their own or inside a given container view,
 * returning an AdHandle and reporting progress through the AdCallback.
 */
package com.fenrizo.ads.internal;

import android.app.Activity;
import android.view.ViewGroup;

import com.fenrizo.ads.AdCallback;
import com.fenrizo.ads.AdHandle;
import com.fenrizo.ads.AdRequest;

public interface AdProvider {
    AdHandle show(Activity activity, AdRequest request, AdCallback callback);

    AdHandle show(Activity activity, ViewGroup container, AdRequest request, AdCallback callback);

    AdHandle load(Activity activity, AdRequest request, AdCallback callback);

    AdHandle load(Activity activity, ViewGroup container, AdRequest request, AdCallback callback);
}
