package com.fenrizo.kgkg.dialog

import com.fenrizo.kgkg.R

/**
 * A BaseDialog that can take a share of the screen height and slide in from the bottom.
 */
class ScrollDialog : BaseDialog() {

    /**
     * Window height = screen height × heightScale.
     */
    fun setHeightScale(heightScale: Float) {
        windowHeightScale = heightScale
    }

    /**
     * Slides the dialog in from the bottom edge and back out.
     */
    fun setButtonAnimation() {
        windowAnimations = R.style.SheetDialogAnimation
    }
}
