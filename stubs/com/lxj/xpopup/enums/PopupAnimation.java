/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves. Written for this project from the
 * calls its popups make; it is not the library's code.
 * PopupAnimation: the kinds of popup animation the project asks for.
 */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /** Slides in from above the top edge and back out the same way. */
    TranslateFromTop
}
