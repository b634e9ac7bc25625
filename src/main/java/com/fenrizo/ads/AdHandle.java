/*
 * Handle to an ad. It can be shown into an Activity, optionally inside a given container, and is
 * released with destroy().
 */
package com.fenrizo.ads;

import android.app.Activity;
import android.view.ViewGroup;

public interface AdHandle {
    boolean show(Activity activity);

    boolean show(Activity activity, ViewGroup container);

    void destroy();

    boolean isDestroyed();
}
