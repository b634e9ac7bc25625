/*
 * A dialog built from a layout id through data binding. Once the view exists, it hands the binding
 * and the dialog to a caller-supplied action. setLayout and setAction must both be called before
 * the fragment creates its view.
 */
package com.fenrizo.kgkg.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

class CommonBindDialog<T : ViewDataBinding> : BaseDialog() {

    private var action: ((T, Dialog?) -> Unit)? = null

    fun setAction(action: ((T, Dialog?) -> Unit)) {
        this.action = action
    }

    private var layoutId = 0

    fun setLayout(@LayoutRes layoutId: Int) {
        this.layoutId = layoutId
    }

    lateinit var binding: T

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no layout id, no view is returned, so the framework skips onViewCreated and binding
        // stays unset.
        if (layoutId != 0) {
            binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
            return binding.root
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The action runs after the parent's onViewCreated.
        action?.let { it.invoke(binding, dialog) }
    }
}
