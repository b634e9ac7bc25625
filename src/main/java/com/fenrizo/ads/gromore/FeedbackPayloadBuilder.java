/*
 * Validates a feedback submission and turns it into a feedback API request, or into one message
 * naming the first check that failed. The package name and channel are fixed when the builder is
 * made. The text fields come from each request passed to build. The oaid is looked up from a
 * DeviceInfoSource on every build call. A Payload holds exactly one outcome, so callers check its
 * error before reading its request.
 */
package com.fenrizo.ads.gromore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.fenrizo.ads.AdFeedbackSubmitRequest;

import java.util.Locale;

/**
 * Builds feedback reporting payloads.
 */
final class FeedbackPayloadBuilder {

    /**
     * Caps feedbackContent and adIssue, counted in UTF-16 chars by String.length after trimToNull:
     * 500 passes and 501 is rejected.
     */
    static final int MAX_TEXT_LENGTH = 500;

    private final String packageName;
    private final String channel;
    private final DeviceInfoSource deviceInfoSource;

    /**
     * With a null environment, package name and channel are passed on as null, and the device
     * source is still built around that null environment.
     */
    FeedbackPayloadBuilder(@Nullable ReportEnvironment environment) {
        this(environment != null ? environment.packageName : null,
                environment != null ? environment.channel : null,
                new EnvironmentDeviceInfoSource(environment));
    }

    /**
     * If deviceInfoSource is null, build skips the lookup and sends oaid as null.
     */
    @VisibleForTesting
    FeedbackPayloadBuilder(@Nullable String packageName, @Nullable String channel, @Nullable DeviceInfoSource deviceInfoSource) {
        this.packageName = packageName;
        this.channel = channel;
        this.deviceInfoSource = deviceInfoSource;
    }

    @NonNull
    Payload build(@Nullable AdFeedbackSubmitRequest request) {
        // Checks run in a fixed order and return at the first failure, so only one error is
        // reported even when several fields are bad.
        if (request == null) {
            return Payload.error("request == null");
        }
        String packageName = ReportPayloadSanitizer.trimToNull(this.packageName);
        if (packageName == null) {
            return Payload.error("packageName is required");
        }
        String channel = ReportPayloadSanitizer.trimToNull(this.channel);
        if (channel == null) {
            return Payload.error("channel is required");
        }
        // Locale.US keeps lowercasing the same whatever the device locale, e.g. "Huawei" becomes
        // "huawei".
        channel = channel.toLowerCase(Locale.US);
        String feedbackContent = ReportPayloadSanitizer.trimToNull(request.getFeedbackContent());
        if (feedbackContent == null) {
            return Payload.error("feedbackContent is required");
        }
        if (feedbackContent.length() > MAX_TEXT_LENGTH) {
            return Payload.error("feedbackContent must be <= " + MAX_TEXT_LENGTH + " characters");
        }
        // adIssue is optional but capped. contact is optional and has no length check.
        String adIssue = ReportPayloadSanitizer.trimToNull(request.getAdIssue());
        if (adIssue != null && adIssue.length() > MAX_TEXT_LENGTH) {
            return Payload.error("adIssue must be <= " + MAX_TEXT_LENGTH + " characters");
        }
        String contact = ReportPayloadSanitizer.trimToNull(request.getContact());
        String oaid = null;
        DeviceInfoSource deviceInfoSource = this.deviceInfoSource;
        if (deviceInfoSource != null) {
            // Any Throwable from the lookup is swallowed, so a failing identifier source only
            // drops the oaid instead of failing the whole feedback.
            try {
                oaid = ReportPayloadSanitizer.trimToNull(deviceInfoSource.oaid());
            } catch (Throwable ignored) {
                oaid = null;
            }
        }
        return Payload.success(new GroMoreFeedbackApi.FeedbackRequest(
                packageName,
                channel,
                feedbackContent,
                oaid,
                contact,
                adIssue
        ));
    }

    interface DeviceInfoSource {
        @Nullable
        String oaid();
    }

    /**
     * The private constructor and the two factories keep the fields exclusive: success sets only
     * request, and error sets only error.
     */
    @VisibleForTesting
    static final class Payload {

        @Nullable
        final GroMoreFeedbackApi.FeedbackRequest request;

        @Nullable
        final String error;

        private Payload(@Nullable GroMoreFeedbackApi.FeedbackRequest request, @Nullable String error) {
            this.request = request;
            this.error = error;
        }

        @NonNull
        static Payload success(@NonNull GroMoreFeedbackApi.FeedbackRequest request) {
            return new Payload(request, null);
        }

        @NonNull
        static Payload error(@NonNull String error) {
            return new Payload(null, error);
        }
    }

    /**
     * Wraps a DeviceInfoProvider created once per builder, and asks it for the oaid on each call.
     */
    private static final class EnvironmentDeviceInfoSource implements DeviceInfoSource {
        private final DeviceInfoProvider delegate;

        EnvironmentDeviceInfoSource(@Nullable ReportEnvironment environment) {
            this.delegate = new DeviceInfoProvider(environment);
        }

        @Nullable
        @Override
        public String oaid() {
            return delegate.oaid();
        }
    }
}
