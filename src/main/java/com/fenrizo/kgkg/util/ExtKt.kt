/*
 * Extension helpers for Android screens: permission gating, typed reads of Bundle and Intent
 * extras with fallbacks, activity-result launchers and replies, SpUtil passthroughs for activities
 * and fragments, short toasts, and an app update check. Typed reads choose a getter from the
 * runtime type of the default value. Result launchers turn a null data Intent into an empty one
 * before calling back. The update check runs in the activity's lifecycleScope and reads the
 * checker's result. It then switches to the main thread to show the update dialog, call onLatest,
 * or log a failure.
 */
package com.fenrizo.kgkg.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.hjq.permissions.XXPermissions
import com.fenrizo.kgkg.dialog.showUpdateDialog
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Nothing is requested here; the outcome depends only on what XXPermissions.isGranted reports for
 * the given list. Because the granted action defaults to a no-op, callers can pass just the
 * fallback.
 */
fun Context.doIfHasPermission(
    permissions: List<String>,
    noPermissionAction: () -> Unit,
    hasPermissionAction: () -> Unit = {}
) {
    if (XXPermissions.isGranted(this, permissions)) {
        hasPermissionAction.invoke()
    } else {
        noPermissionAction.invoke()
    }
}

/**
 * The runtime type of defValue picks the getter, so defValue 0 calls getInt(key, 0), and a missing
 * key yields 0. Branch order matters: String and boxed Int, Double, Long and Boolean are all
 * Serializable, so Serializable must stay last. A null default, or one of an unlisted type such as
 * Float, matches no branch, and defValue comes back untouched.
 */
fun <T> Bundle?.getValueWithDef(key: String, defValue: T): T {
    var result: T = defValue
    if (this == null) {
        return result
    }
    when (defValue) {
        is String -> {
            // getString returns null for a missing key, so the elvis falls back to defValue.
            result = (this.getString(key) ?: defValue) as T
        }

        is Int -> {
            result = this.getInt(key, defValue) as T
        }

        is Double -> {
            result = this.getDouble(key, defValue) as T
        }

        is Long -> {
            result = this.getLong(key, defValue) as T
        }

        is Boolean -> {
            result = this.getBoolean(key, defValue) as T
        }

        is Serializable -> {
            result = (this.getSerializable(key) ?: defValue) as T
        }
    }
    return result
}

/**
 * Mirrors the Bundle version with the Intent extra getters, using the same branch order and the
 * same fallback for a null Intent, a null default or an unmatched default.
 */
fun <T> Intent?.getValueWithDef(key: String, defValue: T): T {
    var result: T = defValue
    if (this == null) {
        return result
    }
    when (defValue) {
        is String -> {
            result = (this.getStringExtra(key) ?: defValue) as T
        }

        is Int -> {
            result = this.getIntExtra(key, defValue) as T
        }

        is Double -> {
            result = this.getDoubleExtra(key, defValue) as T
        }

        is Long -> {
            result = this.getLongExtra(key, defValue) as T
        }

        is Boolean -> {
            result = this.getBooleanExtra(key, defValue) as T
        }

        is Serializable -> {
            result = (this.getSerializableExtra(key) ?: defValue) as T
        }
    }
    return result
}

/**
 * Because T is reified, as? checks the real class, so a missing extra or one of another type gives
 * null instead of throwing.
 */
inline fun <reified T> Intent?.getSerializableOrNull(key: String): T? {
    if (this == null) return null
    @Suppress("DEPRECATION")
    return getSerializableExtra(key) as? T
}

inline fun <reified T> Bundle?.getSerializableOrNull(key: String): T? {
    if (this == null) return null
    @Suppress("DEPRECATION")
    return this.getSerializable(key) as? T
}

/**
 * The caller must have put this extra: !! throws when the key is absent, and the cast throws when
 * the stored object is not a T.
 */
inline fun <reified T> Intent.getSerializableForceNotNull(key: String): T {
    @Suppress("DEPRECATION") return getSerializableExtra(key)!! as T
}

inline fun <reified T> Bundle.getSerializableForceNotNull(key: String): T {
    @Suppress("DEPRECATION") return getSerializable(key)!! as T
}

/**
 * Replaces any existing arguments with a fresh Bundle filled by action, and returns the same
 * fragment for chaining, as in MyFragment().setParamsToFragment { putInt("id", 3) }. The return
 * type is Fragment, so chained calls lose the subtype.
 */
fun Fragment.setParamsToFragment(action: Bundle.() -> Unit): Fragment {
    arguments = Bundle().apply(action)
    return this
}

/**
 * Registration must happen before the activity reaches STARTED, so call this during initialization
 * or onCreate. The callback gets true only for RESULT_OK, and any other code, including cancel,
 * gives false. It never receives a null Intent.
 */
fun ComponentActivity.createResultLauncher(resultAction: (Boolean, Intent) -> Unit): ActivityResultLauncher<Intent> {
    return this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            resultAction.invoke(true, result.data ?: Intent())
        } else {
            resultAction.invoke(false, result.data ?: Intent())
        }
    }
}

/**
 * Works like the activity version; the fragment must register before it is created, so call this
 * during initialization or onCreate.
 */
fun Fragment.createResultLauncher(resultAction: (Boolean, Intent) -> Unit): ActivityResultLauncher<Intent> {
    return this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            resultAction.invoke(true, result.data ?: Intent())
        } else {
            resultAction.invoke(false, result.data ?: Intent())
        }
    }
}

/**
 * The result Intent is always new, and the caller fills it through setResultData. With needFinish
 * = false, the activity stays open and the result is delivered when it later finishes.
 */
fun FragmentActivity.setResultOk(
    needFinish: Boolean = true,
    setResultData: Intent.() -> Unit,
) {
    val result = Intent()
    result.setResultData()
    setResult(Activity.RESULT_OK, result)
    if (needFinish) finish()
}

// region SpUtil扩展函数

// Boolean
fun FragmentActivity.spPutBoolean(key: String, value: Boolean) = SpUtil.spPutBoolean(key, value)
/**
 * Each wrapper ignores its receiver and forwards the key and default straight to SpUtil. A value
 * written from any activity or fragment is therefore read back the same way from any other.
 */
fun FragmentActivity.spGetBoolean(key: String, defValue: Boolean = false) =
    SpUtil.spGetBoolean(key, defValue)

// String
fun FragmentActivity.spPutString(key: String, value: String?) = SpUtil.spPutString(key, value)
fun FragmentActivity.spGetString(key: String, defValue: String? = null) =
    SpUtil.spGetString(key, defValue)

// Int
fun FragmentActivity.spPutInt(key: String, value: Int) = SpUtil.spPutInt(key, value)
fun FragmentActivity.spGetInt(key: String, defValue: Int = 0) = SpUtil.spGetInt(key, defValue)

// Long
fun FragmentActivity.spPutLong(key: String, value: Long) = SpUtil.spPutLong(key, value)
fun FragmentActivity.spGetLong(key: String, defValue: Long = 0L) = SpUtil.spGetLong(key, defValue)

// Float
fun FragmentActivity.spPutFloat(key: String, value: Float) = SpUtil.spPutFloat(key, value)
fun FragmentActivity.spGetFloat(key: String, defValue: Float = 0f) =
    SpUtil.spGetFloat(key, defValue)

// Double
fun FragmentActivity.spPutDouble(key: String, value: Double) = SpUtil.spPutDouble(key, value)
fun FragmentActivity.spGetDouble(key: String, defValue: Double = 0.0) =
    SpUtil.spGetDouble(key, defValue)

// ByteArray
fun FragmentActivity.spPutBytes(key: String, value: ByteArray?) = SpUtil.spPutBytes(key, value)
fun FragmentActivity.spGetBytes(key: String, defValue: ByteArray? = null) =
    SpUtil.spGetBytes(key, defValue)

// Parcelable
fun FragmentActivity.spPutParcelable(key: String, value: Parcelable?) =
    SpUtil.spPutParcelable(key, value)

fun FragmentActivity.spGetParcelable(
    key: String, clazz: Class<Parcelable>, defValue: Parcelable? = null
) = SpUtil.spGetParcelable(key, clazz, defValue)

// StringSet
fun FragmentActivity.spPutStringSet(key: String, value: Set<String>?) =
    SpUtil.spPutStringSet(key, value)

fun FragmentActivity.spGetStringSet(key: String, defValue: Set<String>? = null) =
    SpUtil.spGetStringSet(key, defValue)

// region Fragment扩展函数

// Boolean
fun Fragment.spPutBoolean(key: String, value: Boolean) = SpUtil.spPutBoolean(key, value)
/**
 * The fragment wrappers forward the same arguments to the same SpUtil calls as the activity ones
 * above.
 */
fun Fragment.spGetBoolean(key: String, defValue: Boolean = false) =
    SpUtil.spGetBoolean(key, defValue)

// String
fun Fragment.spPutString(key: String, value: String?) = SpUtil.spPutString(key, value)
fun Fragment.spGetString(key: String, defValue: String? = null) = SpUtil.spGetString(key, defValue)

// Int
fun Fragment.spPutInt(key: String, value: Int) = SpUtil.spPutInt(key, value)
fun Fragment.spGetInt(key: String, defValue: Int = 0) = SpUtil.spGetInt(key, defValue)

// Long
fun Fragment.spPutLong(key: String, value: Long) = SpUtil.spPutLong(key, value)
fun Fragment.spGetLong(key: String, defValue: Long = 0L) = SpUtil.spGetLong(key, defValue)

// Float
fun Fragment.spPutFloat(key: String, value: Float) = SpUtil.spPutFloat(key, value)
fun Fragment.spGetFloat(key: String, defValue: Float = 0f) = SpUtil.spGetFloat(key, defValue)

// Double
fun Fragment.spPutDouble(key: String, value: Double) = SpUtil.spPutDouble(key, value)
fun Fragment.spGetDouble(key: String, defValue: Double = 0.0) = SpUtil.spGetDouble(key, defValue)

// ByteArray
fun Fragment.spPutBytes(key: String, value: ByteArray?) = SpUtil.spPutBytes(key, value)
fun Fragment.spGetBytes(key: String, defValue: ByteArray? = null) = SpUtil.spGetBytes(key, defValue)

// Parcelable
fun Fragment.spPutParcelable(key: String, value: Parcelable?) = SpUtil.spPutParcelable(key, value)

fun Fragment.spGetParcelable(key: String, clazz: Class<Parcelable>, defValue: Parcelable? = null) =
    SpUtil.spGetParcelable(key, clazz, defValue)

// StringSet
fun Fragment.spPutStringSet(key: String, value: Set<String>?) = SpUtil.spPutStringSet(key, value)
fun Fragment.spGetStringSet(key: String, defValue: Set<String>? = null) =
    SpUtil.spGetStringSet(key, defValue)
// endregion

fun Context.toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
/**
 * requireContext throws IllegalStateException when the fragment is detached; use toast(fragment,
 * msg) to skip silently instead.
 */
fun Fragment.toast(msg: String) =
    Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()

fun Activity.toast(msg: String) =
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

/**
 * Top-level form, toast(this, msg), for callers that pass their context. The JVM names keep these
 * apart from the extensions above.
 */
@JvmName("toastIn")
fun toast(context: Context, msg: String) =
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()

/**
 * A fragment or dialog fragment that is no longer attached shows nothing.
 */
@JvmName("toastIn")
fun toast(fragment: Fragment, msg: String) {
    // A detached fragment has a null context, so the call returns before building a Toast.
    val context = fragment.context ?: return
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}

/**
 * 检查版本更新
 * 自动在主线程回调，无需手动 runOnUiThread
 * @param onLatest 已是最新版本时回调
 */
@JvmOverloads
fun FragmentActivity.checkAppUpdate(onLatest: () -> Unit = {}) {
    // The coroutine belongs to the activity's lifecycleScope, so destroying the activity cancels
    // it before a dialog could appear.
    lifecycleScope.launch {
        // Inside launch, `this` is the CoroutineScope, so the activity is captured explicitly for
        // the dialog and finish calls.
        val activity = this@checkAppUpdate

        val currentVersionCode = AppUpdateChecker.getCurrentVersionCode()
        LogUtils.e("当前版本: ${AppUpdateChecker.getCurrentVersionName()} ($currentVersionCode), 渠道: ${AppUpdateChecker.getCurrentChannel()}")

        // checkResult is a Kotlin Result, so a failed check reaches onFailure below instead of
        // throwing here.
        val checkResult =
            AppUpdateChecker.checkUpdate(
                "https://updates.example/app-version/raw/master/version.json"
            )

        // Switches to the main thread so the dialog and onLatest run there, wherever checkUpdate
        // resumed.
        withContext(Dispatchers.Main) {
            checkResult
                .onSuccess { versionInfo ->
                    LogUtils.e("版本versionInfo$versionInfo")
                    // If hasUpdate says the remote code is newer, the dialog's first callback
                    // starts UpdateManager. The second callback closes the activity only when
                    // forceUpdate is set, so a forced update cannot be dismissed into the app.
                    if (AppUpdateChecker.hasUpdate(currentVersionCode, versionInfo.versionCode)) {
                        activity.showUpdateDialog(
                            versionInfo.versionName,
                            versionInfo.updateContent,
                            { UpdateManager.startUpdate(activity, versionInfo) },
                            { if (versionInfo.forceUpdate) activity.finish() })
                    } else {
                        LogUtils.d("已是最新版本")
                        // onLatest runs only when no update is found; on a failed check, neither
                        // the dialog nor onLatest runs, and the error is only logged.
                        onLatest()
                    }

                }
                .onFailure { error -> LogUtils.e("版本检查失败: ${error.message}") }
        }
    }
}
