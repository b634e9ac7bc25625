/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves. Written for this project from the
 * calls its popups make; it is not the library's code.
 * TranslateAnimator: slides the target view in from outside the top edge (TranslateFromTop) and
 * back out on dismiss.
 */
package com.lxj.xpopup.animator;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;

public class TranslateAnimator extends PopupAnimator {

    private float hiddenTranslationY;

    public TranslateAnimator(View target, int animationDuration, PopupAnimation popupAnimation) {
        super(target, animationDuration, popupAnimation);
    }

    @Override
    public void initAnimator() {
        // Far enough up that the whole view, top margin included, is off screen.
        hiddenTranslationY = -(targetView.getTop() + targetView.getHeight());
        targetView.setTranslationY(hiddenTranslationY);
    }

    @Override
    public void animateShow() {
        targetView.animate()
                .translationY(0f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(animationDuration)
                .start();
    }

    @Override
    public void animateDismiss() {
        targetView.animate()
                .translationY(hiddenTranslationY)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(animationDuration)
                .start();
    }
}
