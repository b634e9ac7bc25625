/*
 * Callback base class with empty methods; override only what's needed.
 */
package com.fenrizo.ads.gromore;

public class GroMoreAdSwitchListener {
    public void onResolved(GroMoreAdSwitchResult result) {
    }

    public void onFailure(int code, String message) {
    }
}
