package com.fenrizo.kgkg.permission

import android.content.Context
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import java.util.concurrent.atomic.AtomicInteger

/**
 * 权限申请
 * Permissions already granted call back at once. Otherwise the reason is shown at the top of the
 * screen with TopPermissionPopup while the system asks, and the popup closes with the answer.
 * Requests are registered on the activity's result registry under a key of their own, so they can
 * be made at any time after onCreate.
 */
object PermissionExt {

    private val requestCount = AtomicInteger()

    fun hasPermission(context: Context, permission: String): Boolean {
        return XXPermissions.isGranted(context, listOf(permission))
    }

    /**
     * onAllGranted runs when every permission is granted. On a denial deniedDescription is shown
     * as a toast, then onDenied runs.
     */
    fun requestPermissionsWithDescription(
        activity: FragmentActivity,
        permissions: List<String>,
        rationaleDescription: String,
        deniedDescription: String,
        onDenied: () -> Unit,
        onAllGranted: () -> Unit
    ) {
        request(activity, permissions, rationaleDescription) { granted ->
            if (granted) {
                onAllGranted.invoke()
            } else {
                if (deniedDescription.isNotEmpty()) {
                    Toast.makeText(activity, deniedDescription, Toast.LENGTH_SHORT).show()
                }
                onDenied.invoke()
            }
        }
    }

    /**
     * Asks from the fragment's activity; the fragment must be attached.
     */
    fun requestPermissionsWithDescription(
        fragment: Fragment,
        permissions: List<String>,
        rationaleDescription: String,
        deniedDescription: String,
        onDenied: () -> Unit,
        onAllGranted: () -> Unit
    ) {
        requestPermissionsWithDescription(
            fragment.requireActivity(),
            permissions,
            rationaleDescription,
            deniedDescription,
            onDenied,
            onAllGranted
        )
    }

    /**
     * One permission, with no message on denial: onDeny runs if given.
     */
    fun requestPermissionWithNoDescription(
        activity: FragmentActivity,
        permission: String,
        rationale: String,
        onDeny: (() -> Unit)? = null,
        onGranted: () -> Unit
    ) {
        request(activity, listOf(permission), rationale) { granted ->
            if (granted) onGranted.invoke() else onDeny?.invoke()
        }
    }

    private fun request(
        activity: FragmentActivity,
        permissions: List<String>,
        rationale: String,
        onResult: (Boolean) -> Unit
    ) {
        if (XXPermissions.isGranted(activity, permissions)) {
            onResult.invoke(true)
            return
        }
        val popup = XPopup.Builder(activity)
            .hasShadowBg(false)
            .dismissOnTouchOutside(false)
            .asCustom(TopPermissionPopup(activity, rationale))
            .show()
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "PermissionExt#" + requestCount.incrementAndGet(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            popup.dismiss()
            launcher?.unregister()
            // A permission missing from the result (a cancelled request gives an empty map) is
            // read back from the platform.
            onResult.invoke(permissions.all { result[it] == true || hasPermission(activity, it) })
        }
        launcher.launch(permissions.toTypedArray())
    }
}
