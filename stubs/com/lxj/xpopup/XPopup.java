/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves. Written for this project from the
 * calls its popups make; it is not the library's code.
 * XPopup.Builder: collects the popup options and hands them to the custom popup to show.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public final class XPopup {

    private XPopup() {
    }

    public static class Builder {

        private boolean hasShadowBg = true;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
            // The popup is shown in the activity of the popup's own context.
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.hasShadowBg = hasShadowBg;
            popupView.dismissOnTouchOutside = dismissOnTouchOutside;
            return popupView;
        }
    }
}
