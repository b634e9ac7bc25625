/*
 * Builds argument bundles and closes screens with a result for code that may hold either a
 * Fragment or an Activity. obtainArg packs key/value pairs into a Bundle. result, along with the
 * success and fail shortcuts, finds the hosting activity, sets the result code and any extras,
 * then finishes it. The last two helpers turn the same kind of object into a FragmentManager or a
 * Context.
 */
package com.fenrizo.kgkg.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.io.Serializable

object IntentUtils {
    /**
     * Arguments alternate key, value, and each key is converted with toString. Branch order
     * matters: Strings, Booleans and Ints are also Serializable, so they must match before the
     * Serializable branch to be stored as typed entries.
     */
    fun obtainArg(vararg args: Any?): Bundle {
        val bundle = Bundle()
        for (i in args.indices step 2) {
            val key = args[i].toString()
            val value = args[i + 1]
            when (value) {
                is CharSequence -> bundle.putString(key, value.toString())
                is Boolean -> bundle.putBoolean(key, value)
                is Int -> bundle.putInt(key, value)
                is Parcelable -> bundle.putParcelable(key, value)
                is Serializable -> if (value is ArrayList<*> && value.firstOrNull() is Parcelable) {
                    bundle.putParcelableArrayList(key, value as ArrayList<Parcelable>)
                } else {
                    bundle.putSerializable(key, value)
                }
                else -> {
                    if (value?.javaClass?.isEnum == true) {
                        bundle.putSerializable(key, (value as Serializable))
                    } else if (value is List<*>) {
                        if (value.isNotEmpty()) {
                            if (value[0] is String) {
                                bundle.putStringArrayList(key, value as ArrayList<String>)
                            } else if (value[0] is Parcelable) {
                                bundle.putParcelableArrayList(key, value as ArrayList<Parcelable>)
                            }
                        }
                    } else {
                        // Null values and unsupported types are left out of the bundle and only
                        // logged.
                        Log.d("obtainArg", "$value is not role")
                    }
                }
            }
        }
        return bundle
    }

    fun result(isSuccess: Boolean, contextObj: Any?, bundle: Bundle?) {
        // Any non-null object that is not a Fragment must be an Activity, or the cast below
        // throws.
        if (null == contextObj) return
        val activity =
            if (contextObj is Fragment) contextObj.activity else contextObj as Activity
        // A detached fragment or an activity that is already finishing is left alone, so its
        // result is not set a second time.
        if (activity == null || activity.isFinishing) return
        val result = if (isSuccess) Activity.RESULT_OK else Activity.RESULT_CANCELED
        if (bundle != null) {
            activity.setResult(result, Intent().apply { putExtras(bundle) })
        } else {
            activity.setResult(result)
        }
        activity.finish()
    }

    fun success(atyOrFrag: Any?, bundle: Bundle?) {
        result(true, atyOrFrag, bundle)
    }

    fun fail(atyOrFrag: Any?, bundle: Bundle?) {
        result(false, atyOrFrag, bundle)
    }

    fun success(atyOrFrag: Any?) {
        result(true, atyOrFrag, null)
    }

    fun fail(atyOrFrag: Any?) {
        result(false, atyOrFrag, null)
    }

    /**
     * A fragment yields its child manager, so anything shown through it nests inside that
     * fragment; plain Contexts and other objects give null.
     */
    fun contextObjGetFragmentManager(contextObj: Any?): FragmentManager? = when (contextObj) {
        is Fragment -> contextObj.childFragmentManager
        is AppCompatActivity -> contextObj.supportFragmentManager
        is Context -> null
        else -> null
    }

    /**
     * A fragment resolves to its host activity, or to null when it is detached; activities and
     * other Contexts are returned as they are.
     */
    fun contextObjToContext(contextObj: Any?): Context? =
        (contextObj as? Fragment)?.activity ?: contextObj as? Activity ?: contextObj as? Context
}
