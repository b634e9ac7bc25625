/*
 * Starts a draw ad and returns its handle immediately, with the load deferred until
 * GroMoreSdk.runWhenSdkReady calls back. Every callback first tests handle.isDestroyed(), so after
 * the caller or a terminal event destroys the handle, further SDK events never reach the caller's
 * listener. A completed load shows the ad in the container, while a close, an error or a failed
 * show finishes by destroying the handle. Shown and closed events are also reported through
 * GroMoreSdk.
 */
package com.fenrizo.ads.gromore;

import android.app.Activity;
import android.view.ViewGroup;

import com.fenrizo.ads.AdType;

final class GroMoreDrawEntryPoints {

    private GroMoreDrawEntryPoints() {
    }

    /**
     * Passes a null request and the default no-op listener.
     */
    static GroMoreSdk.AdHandle showDrawAd(final Activity activity, final ViewGroup container) {
        return showDrawAd(activity, container, null, null);
    }

    static GroMoreSdk.AdHandle showDrawAd(final Activity activity,
                                          final ViewGroup container,
                                          final GroMoreDrawListener listener) {
        return showDrawAd(activity, container, null, listener);
    }

    /**
     * Rejects a null activity or container with IllegalArgumentException before creating anything;
     * request and listener may be null.
     */
    static GroMoreSdk.AdHandle showDrawAd(final Activity activity,
                                          final ViewGroup container,
                                          final GroMoreSdk.DrawRequest request,
                                          final GroMoreDrawListener listener) {
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }
        if (container == null) {
            throw new IllegalArgumentException("container == null");
        }

        final GroMoreSdk.DrawAd drawAd = new GroMoreSdk.DrawAd();
        // The no-op GroMoreDrawListener fallback spares every forward below a null check.
        final GroMoreDrawListener current = listener != null ? listener : new GroMoreDrawListener();
        // Callers release the ad only through this handle, whose destroy action destroys drawAd.
        final ManagedAdHandle handle = new ManagedAdHandle(new DestroyAction() {
            @Override
            public void destroy() {
                drawAd.destroy();
            }
        });
        // Captured at call time. It is null without a request, in which case the shown report and
        // the error event carry no slot id.
        final String requestSlotId = request != null ? request.getSlotId() : null;
        GroMoreSdk.runWhenSdkReady(new GroMoreReadyAction() {
            @Override
            public void onReady() {
                // A handle destroyed before readiness means the load never starts.
                if (handle.isDestroyed()) {
                    return;
                }
                drawAd.load(activity, request, new GroMoreDrawListener() {
                    @Override
                    public void onLoaded() {
                        // A late load after destruction calls handle.destroy() once more rather
                        // than just returning, and nothing is forwarded or shown.
                        if (handle.isDestroyed()) {
                            handle.destroy();
                            return;
                        }
                        current.onLoaded();
                        // onLoaded is forwarded before showing. A false result from show destroys
                        // the handle, so later events are ignored.
                        boolean shown = drawAd.show(activity, container);
                        if (!shown) {
                            handle.destroy();
                        }
                    }

                    @Override
                    public void onRendered(float width, float height) {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        current.onRendered(width, height);
                    }

                    @Override
                    public void onShown() {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        current.onShown();
                        GroMoreSdk.reportAdShownEvent(activity, AdType.DRAW, requestSlotId, false);
                    }

                    @Override
                    public void onClicked() {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        current.onClicked();
                    }

                    @Override
                    public void onClosed(String sourceType) {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        current.onClosed(sourceType);
                        // A close ends the ad: the listener is called, the close is reported, and
                        // then the handle is destroyed.
                        GroMoreSdk.reportAdClosedEvent(activity);
                        handle.destroy();
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        // Load errors destroy the handle, but unlike readiness errors they are not
                        // sent to dispatchDrawStatus here.
                        current.onError(code, message);
                        handle.destroy();
                    }

                    @Override
                    public void onStatusChanged(GroMoreAdEvent event) {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        current.onStatusChanged(event);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                if (handle.isDestroyed()) {
                    return;
                }
                current.onError(code, message);
                // After onError, an ERROR event with the code, message and slot id is built and
                // passed with the listener to dispatchDrawStatus, then the handle is destroyed.
                GroMoreSdk.dispatchDrawStatus(current, GroMoreSdk.newEvent(GroMoreAdType.DRAW, GroMoreAdStatus.ERROR, requestSlotId).setCode(code).setMessage(message).build());
                handle.destroy();
            }
        });
        return handle;
    }
}
