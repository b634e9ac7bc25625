/*
 * A base dialog fragment that inflates its subclass's data-binding class by reflection, styles the
 * dialog window, then runs the subclass's setup hooks. Creation runs in three stages. onCreateView
 * builds the binding, onCreateDialog sets outside-touch and Back-key handling, and onViewCreated
 * writes the window attributes and then calls initDialogView, initData and initListener in that
 * order. Subclasses tune the look through the open cover, size, gravity and cancel members. Every
 * show overload ends in one transaction that adds the fragment only when it is not yet added.
 */
package com.fenrizo.kgkg.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.LogUtils
import java.lang.reflect.ParameterizedType

/**
 * DialogFragment基类
 */
abstract class BasesDialog<VB : ViewDataBinding> : AppCompatDialogFragment() {

    private var activity: FragmentActivity? = null

    /**
     * Invoked after the framework's own dismiss handling, on each dismiss.
     */
    var onDialogDismissListener: (() -> Unit)? = null

    /**
     * Assigned in onCreateView, so reading it before the view is created throws.
     */
    protected lateinit var binding: VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return try {
            binding = generateViewBinding()
            binding.root
        } catch (e: Exception) {
            LogUtils.d(javaClass.simpleName + " fail to generate ViewBinding cause " + e.message);
            throw IllegalArgumentException(e.message, e);
        }
    }

    private fun generateViewBinding(): VB {
        // The direct superclass must carry a concrete binding class as its first type argument. A
        // subclass that is itself generic, or sits two levels down, fails these casts.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

        // Generated binding classes expose a static inflate(LayoutInflater), so invoke gets a null
        // receiver.
        val inflate = (type as Class<*>).getMethod("inflate", LayoutInflater::class.java)
        val vb = inflate.invoke(null, layoutInflater) as ViewDataBinding
        // Ties LiveData observation in the layout to this fragment's lifecycle.
        vb.lifecycleOwner = this
        return vb as VB
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // 设置点击外部是否可以取消
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        // 监听返回键
        initBackKeyPress(dialog)
        return dialog
    }

    private fun initBackKeyPress(dialog: Dialog) {
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return@OnKeyListener false
            }
            // Only the key-down of Back reaches onBackKeyPress, so one press calls it once rather
            // than on both down and up. Returning false leaves the default Back handling in place.
            if (event == null || event.action != KeyEvent.ACTION_DOWN) {
                return@OnKeyListener false
            }
            onBackKeyPress()// 返回键
            false
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = dialog
        if (dialog != null) {
            // Without a window, nothing is styled and the init hooks are not run.
            val window = dialog.window ?: return
            // Clearing not-focusable lets input fields take focus, and adjust-resize lets the
            // window shrink above the soft keyboard.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            val params: WindowManager.LayoutParams = window.attributes
            params.dimAmount = cover// 设置背景昏暗度
            params.format = PixelFormat.TRANSPARENT
            // The size and gravity hooks edit params before they are written back to the window in
            // a single assignment.
            setSize(params)
            setGravity(params)
            window.attributes = params
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                params.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            // The hooks run last, once both binding and window are ready.
            init()
        }
    }

    /**
     * False before the dialog is created and after it is gone.
     */
    fun isShow(): Boolean {
        val dialog = dialog
        return dialog?.isShowing == true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogDismissListener?.invoke()
    }

    abstract fun initDialogView()
    abstract fun initData()
    abstract fun initListener()

    /**
     * Dim amount runs from 0 (no dimming) to 1 (fully dark). The default 0.5 half-dims what lies
     * behind.
     */
    protected open val cover: Float get() = 0.5f

    protected open fun setSize(layoutParams: WindowManager.LayoutParams) {
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    protected open val isCanceledOnTouchOutside: Boolean get() = true
    /**
     * Called on Back key-down, before the default Back handling.
     */
    protected open fun onBackKeyPress(): Boolean {
        return false;
    }
    protected open fun setGravity(layoutParams: WindowManager.LayoutParams) {
        layoutParams.gravity = Gravity.CENTER
    }


    open fun show(activity: AppCompatActivity) {
        this.activity = activity
        show(activity.supportFragmentManager)
    }

    open fun show(fragment: Fragment) {
        activity = fragment.activity
        show(fragment.childFragmentManager)
    }

    /**
     * The tag is the class's simple name, so two instances of the same subclass share a tag.
     */
    open fun show(manager: FragmentManager) {
        show(manager, javaClass.simpleName)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A destroyed manager cannot commit, so show does nothing.
        if (manager.isDestroyed) {
            return
        }
        // Running pending transactions first makes isAdded current, so a second show right after
        // the first does not add the fragment twice.
        manager.executePendingTransactions()
        val transaction = manager.beginTransaction()
        if (!isAdded) {
            transaction.add(this, tag)
        }
        transaction.show(this)
        // Allowing state loss lets the dialog be shown after the host has saved its state, but
        // then this transaction is not restored.
        transaction.commitAllowingStateLoss()
    }

    fun clickDismiss() {
        dismiss()
    }

    private fun init() {
        initDialogView()
        initData()
        initListener()
    }

}
