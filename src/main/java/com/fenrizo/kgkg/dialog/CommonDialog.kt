/*
 * A dialog whose content is either a layout resource or a ready view. Each is set together with an
 * action through chained setters. onCreateView prefers the layout id, then the given view, then
 * the parent's own view.
 */
package com.fenrizo.kgkg.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

class CommonDialog : BaseDialog() {
    private var mLayoutId: Int? = null
    private var mContentView: View? = null

    fun setLayoutRes(@LayoutRes layoutId: Int, action: (View, Dialog?) -> Unit): CommonDialog {
        mLayoutId = layoutId
        setViewCreate(action)
        return this
    }

    fun setContentView(view: View, action: (View, Dialog?) -> Unit): CommonDialog {
        mContentView = view
        setViewCreate(action)
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If both a layout id and a view were set, the layout id wins and the view is ignored.
        return if (mLayoutId != null) {
            inflater.inflate(mLayoutId!!, container, false)
        } else {
            mContentView
                ?: super.onCreateView(inflater, container, savedInstanceState)
        }
    }
}
