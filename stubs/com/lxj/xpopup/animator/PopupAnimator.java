/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves. Written for this project from the
 * calls its popups make; it is not the library's code.
 * PopupAnimator: moves a popup's content view in on show and out on dismiss. initAnimator runs once
 * the view is laid out, before animateShow.
 */
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class PopupAnimator {

    public View targetView;
    public int animationDuration;
    public PopupAnimation popupAnimation;

    public PopupAnimator(View target, int animationDuration, PopupAnimation popupAnimation) {
        this.targetView = target;
        this.animationDuration = animationDuration;
        this.popupAnimation = popupAnimation;
    }

    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
