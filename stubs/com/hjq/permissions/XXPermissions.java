/*
 * Stand-in for XXPermissions (com.hjq.permissions), which no registry serves. Written for this
 * project from the calls its code makes; it is not the library's code.
 * XXPermissions: isGranted checks the platform's permission state.
 */
package com.hjq.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

public final class XXPermissions {

    private XXPermissions() {
    }

    /**
     * True when every permission in the list is granted (an empty list counts as granted).
     * POST_NOTIFICATIONS is not a runtime permission before Android 13; there it counts as granted
     * when the app's notifications are enabled.
     */
    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (Manifest.permission.POST_NOTIFICATIONS.equals(permission)
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    return false;
                }
            } else if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
