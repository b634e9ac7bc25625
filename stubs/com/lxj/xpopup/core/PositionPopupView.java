/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves. Written for this project from the
 * calls its popups make; it is not the library's code.
 * PositionPopupView: a popup whose layout sits at the top of the screen, below the status bar,
 * centred horizontally.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

public class PositionPopupView extends BasePopupView {

    public PositionPopupView(@NonNull Context context) {
        super(context);
        // Keeps the content clear of the status bar when the activity draws behind it.
        setFitsSystemWindows(true);
    }

    @Override
    protected LayoutParams getContentLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }
}
