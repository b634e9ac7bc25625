/*
 * Loads and shows a full-screen ad for an Activity once the SDK is ready, and returns a handle the
 * caller can destroy to cancel or release it. The shorter overloads pass null for the slot id and
 * the listener. Work waits on GroMoreSdk.runWhenSdkReady and then loads; the onCached callback
 * triggers show, and each later callback reaches the caller's listener only while the handle is
 * not destroyed. Closing, skipping, any error or a failed show destroys the handle, which was
 * built with fullScreenAd.destroy as its teardown, so later callbacks are dropped.
 */
package com.fenrizo.ads.gromore;

import android.app.Activity;

import com.fenrizo.ads.AdType;

final class GroMoreFullScreenEntryPoints {
    private GroMoreFullScreenEntryPoints() {
    }

    static GroMoreSdk.AdHandle showFullScreenAd(Activity activity) {
        return showFullScreenAd(activity, null, null);
    }

    static GroMoreSdk.AdHandle showFullScreenAd(
            Activity activity,
            GroMoreFullScreenListener listener
    ) {
        return showFullScreenAd(activity, null, listener);
    }

    static GroMoreSdk.AdHandle showFullScreenAd(
            Activity activity,
            String slotId,
            GroMoreFullScreenListener listener
    ) {
        // Rejected synchronously, before any deferred work is queued.
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }
        GroMoreSdk.FullScreenAd fullScreenAd = new GroMoreSdk.FullScreenAd();
        // Without a caller listener, the default one is used, which only writes debug logs.
        GroMoreFullScreenListener targetListener = listener != null ? listener : new GroMoreFullScreenListener();
        ManagedAdHandle handle = new ManagedAdHandle(fullScreenAd::destroy);
        GroMoreSdk.runWhenSdkReady(new GroMoreReadyAction() {
            @Override
            public void onReady() {
                // The caller may have destroyed the handle while readiness was pending; in that
                // case nothing is loaded.
                if (handle.isDestroyed()) {
                    return;
                }
                fullScreenAd.load(activity, slotId, new GroMoreFullScreenListener() {
                    @Override
                    public void onLoaded() {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        targetListener.onLoaded();
                    }

                    @Override
                    public void onCached() {
                        // Unlike the other callbacks, a destroyed handle here calls destroy again
                        // instead of only returning, and the cached ad is not shown.
                        if (handle.isDestroyed()) {
                            handle.destroy();
                            return;
                        }
                        targetListener.onCached();
                        // Display starts as soon as the ad is cached; if show returns false, the
                        // handle is destroyed and the listener gets no further callback.
                        if (!fullScreenAd.show(activity)) {
                            handle.destroy();
                        }
                    }

                    @Override
                    public void onShown() {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        targetListener.onShown();
                        // The shown event is reported after the caller's onShown has returned.
                        GroMoreSdk.reportAdShownEvent(activity, AdType.FULL_SCREEN, slotId, true);
                    }

                    @Override
                    public void onClicked() {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        targetListener.onClicked();
                    }

                    @Override
                    public void onClosed() {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        // Close and skip both report a close event and destroy the handle, so
                        // whichever comes first ends the ad and the other is ignored.
                        targetListener.onClosed();
                        GroMoreSdk.reportAdClosedEvent(activity);
                        handle.destroy();
                    }

                    @Override
                    public void onVideoComplete() {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        targetListener.onVideoComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        targetListener.onSkippedVideo();
                        GroMoreSdk.reportAdClosedEvent(activity);
                        handle.destroy();
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        targetListener.onError(code, message);
                        handle.destroy();
                    }

                    @Override
                    public void onStatusChanged(GroMoreAdEvent event) {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        targetListener.onStatusChanged(event);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                if (handle.isDestroyed()) {
                    return;
                }
                targetListener.onError(code, message);
                // This readiness-failure path also dispatches an ERROR status event carrying the
                // code and message, since load never ran on this path.
                GroMoreSdk.dispatchFullScreenStatus(
                        targetListener,
                        GroMoreSdk.newEvent(GroMoreAdType.FULL_SCREEN, GroMoreAdStatus.ERROR, slotId)
                                .setCode(code)
                                .setMessage(message)
                                .build()
                );
                handle.destroy();
            }
        });
        // Returned at once, before readiness or loading completes; all outcomes arrive through the
        // listener.
        return handle;
    }
}
