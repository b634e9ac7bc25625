/*
 * Starts the automatic activation report once per runtime state, giving an OAID a bounded wait to
 * arrive first. After UmengInitializer is set up, a background thread waits up to
 * AUTO_ACTIVATION_OAID_TIMEOUT_MILLIS for an OAID callback and falls back to the cached OAID on
 * timeout, interruption, error, or when an OAID cannot be requested. It then sends the default
 * report through GroMoreActivationReporter.reportIfNeeded. If an OAID arrives later, or differs
 * from the one in effect, one supplemental report with that OAID follows through report. Atomic
 * flags and a one-count latch coordinate the OAID callback with the waiting thread, so at most one
 * supplement is sent.
 */
package com.fenrizo.ads.gromore;

import android.content.Context;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

final class ActivationBootstrap {
    /**
     * Upper bound for the latch wait in waitForOaidAndStartDefaultActivation, in milliseconds.
     */
    static final long AUTO_ACTIVATION_OAID_TIMEOUT_MILLIS = 5000L;
    private static final String TAG = "GroMoreActivation";
    private static final String OAID_TAG = "GroMoreOaid";

    private final GroMoreRuntimeState state;
    private final OaidCoordinator oaidCoordinator;

    ActivationBootstrap(GroMoreRuntimeState state, OaidCoordinator oaidCoordinator) {
        this.state = state;
        this.oaidCoordinator = oaidCoordinator;
    }

    /**
     * A null context becomes a null app context, which the activation step then ignores.
     */
    void startDefaultReportSetup(Context context, GroMoreSdkConfig sdkConfig) {
        Context appContext = context != null ? context.getApplicationContext() : null;
        UmengInitializer.initialize(appContext, sdkConfig);
        startDefaultActivationAfterOaid(appContext, sdkConfig);
    }

    /**
     * Normalizes to the application context, then delegates to the coordinator, which returns the
     * OAID it applied or null.
     */
    String applyCachedOaid(Context context, GroMoreSdkConfig sdkConfig, String source) {
        Context appContext = context != null ? context.getApplicationContext() : null;
        return oaidCoordinator.applyCachedOaid(appContext, sdkConfig, source);
    }

    void startDefaultActivationAfterOaid(Context context, GroMoreSdkConfig sdkConfig) {
        Context appContext = context != null ? context.getApplicationContext() : null;
        // Without a context nothing is started, and the once-only gate below is not consumed.
        if (appContext == null) {
            return;
        }
        // The runtime state allows only the first caller through, so repeated setup calls do not
        // start a second wait thread or a second report.
        if (!state.beginAutoActivationIfNeeded()) {
            return;
        }
        try {
            // The wait can block for up to the timeout, so it runs on its own thread instead of
            // the caller's.
            new Thread(() -> waitForOaidAndStartDefaultActivation(appContext, sdkConfig),
                    "GroMore-OAID-Activation").start();
        } catch (Throwable throwable) {
            GroMoreLogger.w(TAG, sdkConfig,
                    "Start OAID wait thread failed; auto activation continues without waiting.",
                    throwable);
            // Fallback when the thread cannot start: reports right away on the caller's thread
            // with no OAID wait and no supplemental report.
            startDefaultActivationReport(appContext);
        }
    }

    private void waitForOaidAndStartDefaultActivation(Context context, GroMoreSdkConfig sdkConfig) {
        // Becomes true only after the default report call returns, and tells the OAID callback
        // whether a supplement may be needed.
        AtomicBoolean activationStarted = new AtomicBoolean(false);
        // compareAndSet on this flag, from either thread, guarantees at most one supplemental
        // report.
        AtomicBoolean oaidSupplementStarted = new AtomicBoolean(false);
        // OAID in effect when the default report was sent, compared against later callbacks.
        AtomicReference<String> firstOaidHolder = new AtomicReference<>();
        // Latest OAID from the callback after updateAutoOaid resolves it; stays null if no
        // callback has run.
        AtomicReference<String> callbackOaidHolder = new AtomicReference<>();
        // Released by the first OAID callback; later countDown calls have no effect.
        CountDownLatch latch = new CountDownLatch(1);
        // When an OAID cannot be requested there is no wait at all; only the cached OAID is
        // applied.
        if (UmengInitializer.canRequestOaid(sdkConfig)) {
            GroMoreLogger.i(TAG, sdkConfig,
                    "Waiting up to " + AUTO_ACTIVATION_OAID_TIMEOUT_MILLIS + "ms for OAID before auto activation.");
            try {
                UmengInitializer.requestOaid(context, sdkConfig, oaid -> {
                    // Keeps the coordinator's resolved value, not the raw callback argument, for
                    // the comparisons below.
                    String resolvedOaid = oaidCoordinator.updateAutoOaid(context, sdkConfig, oaid);
                    callbackOaidHolder.set(resolvedOaid);
                    latch.countDown();
                    // A late OAID after the first activation triggers one supplemental report.
                    if (activationStarted.get()
                            && shouldSendOaidSupplement(firstOaidHolder.get(), resolvedOaid)
                            && oaidSupplementStarted.compareAndSet(false, true)) {
                        GroMoreLogger.i(TAG, sdkConfig,
                                "OAID arrived after auto activation; sending supplemental activation. oaid="
                                        + ReportPayloadSanitizer.logId(sdkConfig, resolvedOaid));
                        startOaidSupplementActivationReport(context, sdkConfig, resolvedOaid);
                    }
                });
                // await returns false only on timeout; a callback that arrived in time skips the
                // cached fallback.
                if (!latch.await(AUTO_ACTIVATION_OAID_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)) {
                    String cachedOaid = oaidCoordinator.applyCachedOaid(
                            context,
                            sdkConfig,
                            "activation_timeout"
                    );
                    if (cachedOaid != null) {
                        GroMoreLogger.w(OAID_TAG, sdkConfig,
                                "Wait OAID timeout; using cached OAID. oaid="
                                        + ReportPayloadSanitizer.logId(sdkConfig, cachedOaid));
                    } else {
                        GroMoreLogger.w(OAID_TAG, sdkConfig, "Wait OAID timeout; no cached OAID available.");
                    }
                }
            } catch (InterruptedException interruptedException) {
                // Restores the interrupt flag that catching InterruptedException cleared, then
                // falls back to the cached OAID.
                Thread.currentThread().interrupt();
                String cachedOaid = oaidCoordinator.applyCachedOaid(
                        context,
                        sdkConfig,
                        "activation_interrupted"
                );
                GroMoreLogger.w(OAID_TAG, sdkConfig,
                        "Wait OAID interrupted; using cached OAID. oaid="
                                + ReportPayloadSanitizer.logId(sdkConfig, cachedOaid),
                        interruptedException);
            } catch (Throwable throwable) {
                // Covers any other failure from requestOaid or the wait, again with the cached
                // OAID as fallback.
                String cachedOaid = oaidCoordinator.applyCachedOaid(
                        context,
                        sdkConfig,
                        "activation_error"
                );
                GroMoreLogger.w(OAID_TAG, sdkConfig,
                        "Wait OAID failed; using cached OAID. oaid="
                                + ReportPayloadSanitizer.logId(sdkConfig, cachedOaid),
                        throwable);
            }
        } else {
            String cachedOaid = oaidCoordinator.applyCachedOaid(
                    context,
                    sdkConfig,
                    "umeng_not_configured"
            );
            if (cachedOaid != null) {
                GroMoreLogger.w(OAID_TAG, sdkConfig,
                        "Umeng OAID not requested; using cached OAID. oaid="
                                + ReportPayloadSanitizer.logId(sdkConfig, cachedOaid));
            } else {
                GroMoreLogger.w(OAID_TAG, sdkConfig, "Umeng OAID not requested; no cached OAID available.");
            }
        }
        // Prefers the callback's OAID and otherwise the host OAID from runtime state; after a
        // timeout with no callback the callback holder is still null.
        String oaid = GroMoreHostConfig.firstNonEmpty(callbackOaidHolder.get(), state.resolveHostOaid(sdkConfig));
        // Written before activationStarted becomes true, so a callback that sees the flag set also
        // sees this value.
        firstOaidHolder.set(oaid);
        if (oaid != null) {
            GroMoreLogger.i(TAG, sdkConfig, "Auto activation starts with OAID. oaid="
                    + ReportPayloadSanitizer.logId(sdkConfig, oaid));
        } else {
            GroMoreLogger.w(TAG, sdkConfig, "Auto activation starts without OAID after waiting.");
        }
        startDefaultActivationReport(context);
        // Set only after the report call returns. A callback that ran before this line is picked
        // up by the check below.
        activationStarted.set(true);
        // Example: first OAID null and the callback stores "A" just before activationStarted is
        // set; the callback sees false and sends nothing, so this check finds "A" differs and
        // sends the one supplement.
        String lateOaid = callbackOaidHolder.get();
        if (shouldSendOaidSupplement(oaid, lateOaid)
                && oaidSupplementStarted.compareAndSet(false, true)) {
            GroMoreLogger.i(TAG, sdkConfig,
                    "OAID arrived after auto activation; sending supplemental activation. oaid="
                            + ReportPayloadSanitizer.logId(sdkConfig, lateOaid));
            startOaidSupplementActivationReport(context, sdkConfig, lateOaid);
        }
    }

    /**
     * Both values are trimmed to null first. A blank late OAID never triggers; a null first OAID
     * with any non-blank late one does; otherwise they must differ. Example: first " abc " and
     * late "abc" give false, first null and late "abc" give true.
     */
    boolean shouldSendOaidSupplement(String firstOaid, String lateOaid) {
        String normalizedLateOaid = ReportPayloadSanitizer.trimToNull(lateOaid);
        if (normalizedLateOaid == null) {
            return false;
        }
        String normalizedFirstOaid = ReportPayloadSanitizer.trimToNull(firstOaid);
        return normalizedFirstOaid == null || !normalizedLateOaid.equals(normalizedFirstOaid);
    }

    /**
     * The request carries only the consent flag, and reportIfNeeded applies the reporter's
     * once-per-key check; the listener only logs outcomes.
     */
    private void startDefaultActivationReport(Context context) {
        GroMoreActivationReporter.reportIfNeeded(
                context,
                new GroMoreActivationRequest.Builder()
                        .setPrivacyConsentGranted(true)
                        .build(),
                new GroMoreActivationListener() {
                    @Override
                    public void onSuccess(GroMoreActivationResult result) {
                        GroMoreLogger.i(TAG, "Auto activation success. source="
                                + (result != null ? result.getSource() : null));
                    }

                    @Override
                    public void onSkipped(GroMoreActivationResult result) {
                        GroMoreLogger.i(TAG, "Auto activation skipped. message="
                                + (result != null ? result.getMessage() : null));
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        GroMoreLogger.w(TAG, "Auto activation failed. code=" + errorCode);
                    }
                }
        );
    }

    private void startOaidSupplementActivationReport(Context context,
                                                     GroMoreSdkConfig sdkConfig,
                                                     String oaid) {
        // Blank or null OAIDs are dropped here, so no supplemental request is sent without one.
        String normalizedOaid = ReportPayloadSanitizer.trimToNull(oaid);
        if (normalizedOaid == null) {
            return;
        }
        // Uses report rather than reportIfNeeded and sets the OAID explicitly on the request.
        GroMoreActivationReporter.report(
                context,
                new GroMoreActivationRequest.Builder()
                        .setPrivacyConsentGranted(true)
                        .setOaid(normalizedOaid)
                        .build(),
                new GroMoreActivationListener() {
                    @Override
                    public void onSuccess(GroMoreActivationResult result) {
                        GroMoreLogger.i(TAG, sdkConfig, "Auto activation supplement success. source="
                                + (result != null ? result.getSource() : null));
                    }

                    @Override
                    public void onSkipped(GroMoreActivationResult result) {
                        GroMoreLogger.i(TAG, sdkConfig, "Auto activation supplement skipped. message="
                                + (result != null ? result.getMessage() : null));
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        GroMoreLogger.w(TAG, sdkConfig, "Auto activation supplement failed. code=" + errorCode);
                    }
                }
        );
    }
}
