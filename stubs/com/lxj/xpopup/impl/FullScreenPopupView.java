/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves. Written for this project from the
 * calls its popups make; it is not the library's code.
 * FullScreenPopupView: a popup whose layout fills the screen.
 */
package com.lxj.xpopup.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {

    public FullScreenPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected LayoutParams getContentLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
