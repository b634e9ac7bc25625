/*
 * Two-outcome callback: onReady, or onError carrying a code and a message.
 */
package com.fenrizo.ads.gromore;

interface GroMoreReadyAction {
    void onReady();

    void onError(int code, String message);
}
