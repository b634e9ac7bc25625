package com.fenrizo.kgkg.dialog

import android.view.Gravity
import com.fenrizo.kgkg.R

/**
 * 底部弹窗基类
 * A BaseDialog at the bottom of the screen, full width, sliding in from the bottom edge; only its
 * top corners are rounded.
 */
open class BaseBottomSheetDialog : BaseDialog() {

    init {
        setGravity(Gravity.BOTTOM)
        setWidthScale(1f)
        windowAnimations = R.style.SheetDialogAnimation
    }

    override fun cornerRadii(radiusPx: Float): FloatArray =
        floatArrayOf(radiusPx, radiusPx, radiusPx, radiusPx, 0f, 0f, 0f, 0f)
}
