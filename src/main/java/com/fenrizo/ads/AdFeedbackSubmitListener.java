/*
 * Callback for a feedback submission with empty defaults, so subclasses override only what they
 * need.
 */
package com.fenrizo.ads;

public class AdFeedbackSubmitListener {

    public void onSuccess(AdFeedbackSubmitResult result) {
    }

    public void onFailure(int code, String message) {
    }
}
