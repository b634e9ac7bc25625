/*
 * Finds an activity's content root view to host ads, returning null for a null activity or when
 * that view is not a ViewGroup.
 */
package com.fenrizo.ads.internal.gromore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

final class GroMoreAdContainers {
    private GroMoreAdContainers() {
    }

    static ViewGroup defaultContainer(Activity activity) {
        if (activity == null) {
            return null;
        }
        View content = activity.findViewById(android.R.id.content);
        return content instanceof ViewGroup ? (ViewGroup) content : null;
    }
}
