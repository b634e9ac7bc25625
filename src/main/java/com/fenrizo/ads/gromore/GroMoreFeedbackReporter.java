/*
 * Sends an ad feedback request to a remote endpoint and reports the outcome to an optional
 * listener on the main thread. submit builds a payload from the current SDK environment and fails
 * fast on a null context or a payload error. Otherwise it posts the payload through a Retrofit
 * service, wrapped by RxFireAndForget.io and subscribed without keeping the subscription. Network
 * errors and HTTP 5xx are retried; 4xx are not. A body code of 200 becomes a success result, and
 * any other code, a null body or a thrown error becomes a failure with a sanitized message, each
 * delivered through dispatchListenerCallback.
 */
package com.fenrizo.ads.gromore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenrizo.ads.AdFeedbackSubmitListener;
import com.fenrizo.ads.AdFeedbackSubmitRequest;
import com.fenrizo.ads.AdFeedbackSubmitResult;
import com.fenrizo.ads.gromore.internal.network.GroMoreNetworkServices;
import com.fenrizo.ads.gromore.internal.network.RxFireAndForget;

import retrofit2.HttpException;

/**
 * 负责把广告反馈请求封装后上报到远程反馈接口。
 */
final class GroMoreFeedbackReporter {

    private static final String TAG = "GroMoreFeedback";

    /**
     * Built-in endpoint, used when the host BuildConfig gives no non-blank FEEDBACK_SUBMIT_URL
     * override.
     */
    static final String FEEDBACK_SUBMIT_URL = "https://track.adsdk.example/api/client/feedback/submit";

    /**
     * Created once at class initialization and shared by every submit call; the full URL is passed
     * per call, so the one service reaches whichever endpoint is chosen.
     */
    private static final GroMoreFeedbackApi API = GroMoreNetworkServices.createService(GroMoreFeedbackApi.class);

    private GroMoreFeedbackReporter() {
    }

    static void submit(Context context, AdFeedbackSubmitRequest request, AdFeedbackSubmitListener listener) {
        // Only the application context is used from here on, so the async call does not hold an
        // Activity; a null context, or a null application context, ends with code -1.
        Context appContext = context != null ? context.getApplicationContext() : null;
        if (appContext == null) {
            notifyFailure(listener, -1, "context == null");
            return;
        }

        ReportEnvironment reportEnvironment = ReportEnvironment.fromCurrentSdk(appContext, true);
        FeedbackPayloadBuilder.Payload payload = new FeedbackPayloadBuilder(reportEnvironment).build(request);
        // Payload validation errors are reported as code -1 without any network call.
        if (payload.error != null) {
            notifyFailure(listener, -1, payload.error);
            return;
        }

        // config may be null; the logger then falls back to the global debug flag.
        GroMoreSdkConfig config = reportEnvironment != null ? reportEnvironment.sdkConfig : null;
        // The host's BuildConfig FEEDBACK_SUBMIT_URL, when set, replaces the built-in endpoint.
        String submitUrl = GroMoreHostConfig.firstNonEmpty(
                GroMoreHostConfig.readBuildConfig(appContext, "FEEDBACK_SUBMIT_URL"), FEEDBACK_SUBMIT_URL);
        // Only the scheme, host and path of the endpoint are logged.
        GroMoreLogger.i(
                TAG,
                config,
                "Submit feedback. endpoint=" + GroMoreLogger.safeEndpoint(submitUrl)
        );
        GroMoreLogger.requestBody(TAG, config, "Feedback request", payload.request);
        // The retry predicate receives a count that starts at 1, so retryCount <= 2 allows at most
        // two retries (three attempts in all), and only for errors that shouldRetryFeedbackFailure
        // accepts; the last error reaches the throwable branch.
        RxFireAndForget.subscribe(
                RxFireAndForget.io(
                        API.submitFeedback(submitUrl, payload.request)
                                .retry((retryCount, throwable) -> retryCount <= 2 && shouldRetryFeedbackFailure(throwable))
                ),
                response -> {
                    GroMoreLogger.responseBody(TAG, config, "Feedback response", response);
                    // A null body is reported as failure code -1.
                    if (response == null) {
                        notifyFailure(listener, -1, "feedback response is null");
                        return;
                    }
                    // Success is decided by the code field in the response body, not the HTTP
                    // status; an HTTP 200 reply whose body code is 500 is reported as failure code
                    // 500.
                    if (response.code == 200) {
                        notifySuccess(listener, toResult(response));
                        return;
                    }
                    notifyFailure(
                            listener,
                            response.code,
                            ReportPayloadSanitizer.sanitizeMessage(response.message, "feedback submit failed")
                    );
                },
                throwable -> notifyFailure(
                        listener,
                        resolveFailureCode(throwable),
                        resolveFailureMessage(throwable)
                )
        );
    }

    /**
     * Only called for body code 200, so the success flag is true here; the last value is the local
     * receive time in milliseconds, next to the body's own timestamp.
     */
    private static AdFeedbackSubmitResult toResult(GroMoreFeedbackApi.FeedbackResponse response) {
        return new AdFeedbackSubmitResult(
                response.code == 200,
                response.code,
                ReportPayloadSanitizer.sanitizeMessage(response.message, "feedback submit success"),
                response.data,
                response.timestamp,
                System.currentTimeMillis()
        );
    }

    /**
     * A null listener skips dispatch; an exception thrown by the listener is caught and logged
     * instead of propagating.
     */
    private static void notifySuccess(AdFeedbackSubmitListener listener, AdFeedbackSubmitResult result) {
        if (listener == null) {
            return;
        }
        dispatchListenerCallback(() -> {
            try {
                listener.onSuccess(result);
            } catch (Throwable t) {
                GroMoreLogger.w(TAG, "Feedback success listener failed.", t);
            }
        });
    }

    private static void notifyFailure(
            AdFeedbackSubmitListener listener,
            int code,
            String message
    ) {
        // The message is sanitized before dispatch, and only the code goes into the warning log,
        // not the message text.
        String sanitizedMessage = ReportPayloadSanitizer.sanitizeMessage(message, "feedback submit failed");
        GroMoreLogger.w(TAG, "Feedback submit failed. code=" + code);
        if (listener == null) {
            return;
        }
        dispatchListenerCallback(() -> {
            try {
                listener.onFailure(code, sanitizedMessage);
            } catch (Throwable t) {
                GroMoreLogger.w(TAG, "Feedback failure listener failed.", t);
            }
        });
    }

    static boolean shouldRetryFeedbackFailure(Throwable throwable) {
        int statusCode = resolveHttpStatusCode(throwable);
        // Anything other than HttpException gives -1 and is retried, so network errors retry; HTTP
        // 404 gives false and stops, while 503 gives true.
        return statusCode < 400 || statusCode >= 500;
    }

    static int resolveFailureCode(Throwable throwable) {
        int statusCode = resolveHttpStatusCode(throwable);
        // HTTP status for an HttpException, otherwise -1; a timeout exception, for example, maps
        // to -1.
        return statusCode > 0 ? statusCode : -1;
    }

    static String resolveFailureMessage(Throwable throwable) {
        if (throwable == null) {
            return "feedback submit failed";
        }
        return ReportPayloadSanitizer.sanitizeMessage(throwable.getMessage(), "feedback submit failed");
    }

    /**
     * Only Retrofit's HttpException carries an HTTP status here.
     */
    private static int resolveHttpStatusCode(Throwable throwable) {
        if (throwable instanceof HttpException) {
            return ((HttpException) throwable).code();
        }
        return -1;
    }

    private static void dispatchListenerCallback(Runnable task) {
        if (task == null) {
            return;
        }
        try {
            // On the main thread the callback runs synchronously; from any other thread it is
            // posted to a main-looper Handler, and a false return from post, meaning it was not
            // queued, is only logged.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
                return;
            }
            boolean posted = new Handler(Looper.getMainLooper()).post(task);
            if (!posted) {
                GroMoreLogger.w(TAG, "Feedback listener dispatch failed.");
            }
        } catch (Throwable t) {
            GroMoreLogger.w(TAG, "Feedback listener dispatch failed.", t);
        }
    }
}
