package com.fenrizo.kgkg.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * DialogFragment基类
 * The setters only record the settings; they are applied to the window in onStart: width =
 * screen width × widthScale (0 keeps wrap_content), gravity, dim, alpha, a white background with
 * rounded corners (radius in dp, the content clipped to it) and the cancel rules.
 */
open class BaseDialog : DialogFragment() {

    private var radius = 0f
    private var alpha = 1f
    private var dimAmount = 0.5f
    private var widthScale = 0f
    private var gravity = Gravity.CENTER
    private var canceledOnBackPressed = true
    private var canceledOnTouchOutside = true
    private var dialogTag: String? = null
    private var viewCreate: ((View, Dialog?) -> Unit)? = null

    /** Window height = screen height × windowHeightScale; 0 keeps wrap_content. */
    protected var windowHeightScale = 0f

    /** Window animation style; 0 keeps the theme's. */
    protected var windowAnimations = 0

    /** Which corners are rounded, as GradientDrawable corner radii: all four here. */
    protected open fun cornerRadii(radiusPx: Float): FloatArray = FloatArray(8) { radiusPx }

    /**
     * True while the dialog is on screen.
     */
    val isShowing: Boolean
        get() = dialog?.isShowing == true

    fun setRadius(radius: Float) {
        this.radius = radius
    }

    fun setAlpha(alpha: Float) {
        this.alpha = alpha
    }

    fun setDimAmount(dimAmount: Float) {
        this.dimAmount = dimAmount
    }

    fun setWidthScale(widthScale: Float) {
        this.widthScale = widthScale
    }

    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    fun setCanceledOnBackPressed(canceled: Boolean) {
        this.canceledOnBackPressed = canceled
    }

    fun setCanceledOnTouchOutside(canceled: Boolean) {
        this.canceledOnTouchOutside = canceled
    }

    /**
     * The fragment tag used by show(); the class name when unset.
     */
    fun setTag(tag: String) {
        this.dialogTag = tag
    }

    /**
     * Runs in onViewCreated with the view and the dialog.
     */
    fun setViewCreate(action: (View, Dialog?) -> Unit) {
        this.viewCreate = action
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    /**
     * An empty view unless a subclass supplies its own.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FrameLayout(inflater.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreate?.invoke(view, dialog)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val metrics = resources.displayMetrics
        val radiusPx = radius * metrics.density
        val radii = cornerRadii(radiusPx)

        window.setBackgroundDrawable(GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadii = radii
        })
        window.decorView.setPadding(0, 0, 0, 0)
        view?.let { clipToCorners(it, radiusPx, radii) }

        val params = window.attributes
        params.width = if (widthScale > 0f) (metrics.widthPixels * widthScale).toInt() else WindowManager.LayoutParams.WRAP_CONTENT
        params.height = if (windowHeightScale > 0f) (metrics.heightPixels * windowHeightScale).toInt() else WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = gravity
        params.alpha = alpha
        params.dimAmount = dimAmount
        if (windowAnimations != 0) params.windowAnimations = windowAnimations
        window.attributes = params
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        // Dialog.setCanceledOnTouchOutside(true) also makes the dialog cancelable, so back is
        // blocked separately through the key listener.
        if (!canceledOnBackPressed && !canceledOnTouchOutside) {
            isCancelable = false
        } else {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK && !canceledOnBackPressed
            }
        }
    }

    private fun clipToCorners(view: View, radiusPx: Float, radii: FloatArray) {
        if (radiusPx <= 0f) return
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // A corner left square is pushed outside the view so only the rounded ones show.
                val top = if (radii[0] > 0f) 0 else -radiusPx.toInt()
                val bottom = if (radii[4] > 0f) view.height else view.height + radiusPx.toInt()
                outline.setRoundRect(0, top, view.width, bottom, radiusPx)
            }
        }
        view.clipToOutline = true
    }

    fun show(activity: FragmentActivity) {
        show(activity.supportFragmentManager)
    }

    fun show(fragment: Fragment) {
        show(fragment.childFragmentManager)
    }

    private fun show(manager: FragmentManager) {
        // Once the state is saved a commit would throw, and a dialog already added is not added
        // again.
        if (manager.isDestroyed || manager.isStateSaved || isAdded) return
        show(manager, dialogTag ?: javaClass.simpleName)
    }
}
