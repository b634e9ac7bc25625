package com.fenrizo.ads.gromore;

import androidx.annotation.NonNull;

/**
 * Callback for activation report result.
 */
public class GroMoreActivationListener {

    /**
     * Called when activation report is skipped.
     *
     * @param result skip result
     */
    public void onSkipped(@NonNull GroMoreActivationResult result) {
        // no-op
    }

    /**
     * Called when activation report succeeds.
     *
     * @param result API response summary
     */
    public void onSuccess(@NonNull GroMoreActivationResult result) {
        // no-op
    }

    /**
     * Called when activation report fails.
     *
     * @param code    error code. Business error uses API response code; invalid input uses -1
     * @param message error message
     */
    public void onFailure(int code, @NonNull String message) {
        // no-op
    }
}
