/*
 * A bottom sheet whose layout and setup logic come from the caller. setLayout must run before the
 * view is created, because layoutId is a notNull delegate and reading it unset throws
 * IllegalStateException. onCreateView inflates that layout as binding T. onViewCreated then passes
 * the binding and the sheet's Dialog to the action given through setAction.
 */
package com.zenvinex.module.base.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.fenrizo.kgkg.dialog.BaseBottomSheetDialog
import kotlin.properties.Delegates

/**
 * 公共底部弹窗
 */
class CommonBottomDialog<T : ViewDataBinding> : BaseBottomSheetDialog() {
    private var layoutId by Delegates.notNull<Int>()
    private lateinit var binding: T
    private var action: ((T, Dialog?) -> Unit)? = null

    fun setAction(action: (T, Dialog?) -> Unit) {
        this.action = action
    }

    fun setLayout(layoutId: Int) {
        this.layoutId = layoutId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only after inflation, so the action always gets a ready binding. If setAction was
        // never called, nothing runs, and dialog may be null.
        action?.invoke(binding, dialog)
    }
}
