package com.fenrizo.kgkg.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import java.io.Serializable

/**
 * 启动Activity
 * ActivityStarter.create(activity/fragment/context).withData(key, value).startActivity(Target::class.java)
 *
 * The starter may be an Activity, a Fragment (a DialogFragment included, which starts from its
 * host) or any other Context, which starts the activity in a new task. Extras are read back with
 * getStringExtra / getSerializableExtra under the same keys.
 */
class ActivityStarter private constructor(private val starter: Any) {

    private val extras = Bundle()

    fun withData(key: String, value: String?): ActivityStarter {
        extras.putString(key, value)
        return this
    }

    fun withData(key: String, value: Serializable?): ActivityStarter {
        extras.putSerializable(key, value)
        return this
    }

    fun startActivity(clazz: Class<out Activity>) {
        when (starter) {
            is Activity -> starter.startActivity(Intent(starter, clazz).putExtras(extras))
            is Fragment -> starter.startActivity(Intent(starter.requireContext(), clazz).putExtras(extras))
            is Context -> starter.startActivity(
                Intent(starter, clazz).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )

            else -> throw IllegalArgumentException("Cannot start an activity from ${starter.javaClass.name}")
        }
    }

    companion object {
        fun create(starter: Any): ActivityStarter {
            return ActivityStarter(starter)
        }
    }
}
