/*
 * Starts a feed ad and hands back its handle at once, waiting for GroMoreSdk.runWhenSdkReady
 * before loading. Each callback checks handle.isDestroyed() first, so once the caller or a
 * terminal event has destroyed the handle, later SDK events are not passed to the caller's
 * listener. A successful load shows the ad in the container, and a close, an error or a failed
 * show ends by destroying the handle. Shown and closed events are also reported through
 * GroMoreSdk.
 */
package com.fenrizo.ads.gromore;

import android.app.Activity;
import android.view.ViewGroup;

import com.fenrizo.ads.AdType;

final class GroMoreFeedEntryPoints {

    private GroMoreFeedEntryPoints() {
    }

    /**
     * Calls through with a null request and the default no-op listener.
     */
    static GroMoreSdk.AdHandle showFeedAd(final Activity activity, final ViewGroup container) {
        return showFeedAd(activity, container, null, null);
    }

    static GroMoreSdk.AdHandle showFeedAd(final Activity activity,
                                          final ViewGroup container,
                                          final GroMoreFeedListener listener) {
        return showFeedAd(activity, container, null, listener);
    }

    /**
     * A null activity or container throws IllegalArgumentException before anything is created;
     * request and listener may be null.
     */
    static GroMoreSdk.AdHandle showFeedAd(final Activity activity,
                                          final ViewGroup container,
                                          final GroMoreSdk.FeedRequest request,
                                          final GroMoreFeedListener listener) {
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }
        if (container == null) {
            throw new IllegalArgumentException("container == null");
        }

        final GroMoreSdk.FeedAd feedAd = new GroMoreSdk.FeedAd();
        // The no-op GroMoreFeedListener fallback lets each forward call current without a null
        // check.
        final GroMoreFeedListener current = listener != null ? listener : new GroMoreFeedListener();
        // The returned handle owns teardown: its destroy action destroys feedAd.
        final ManagedAdHandle handle = new ManagedAdHandle(new DestroyAction() {
            @Override
            public void destroy() {
                feedAd.destroy();
            }
        });
        // Taken once here. It is null when no request is given, and then the shown report and the
        // error event have no slot id.
        final String requestSlotId = request != null ? request.getSlotId() : null;
        GroMoreSdk.runWhenSdkReady(new GroMoreReadyAction() {
            @Override
            public void onReady() {
                // If the caller destroyed the handle before readiness, no load is made.
                if (handle.isDestroyed()) {
                    return;
                }
                feedAd.load(activity, request, new GroMoreFeedListener() {
                    @Override
                    public void onLoaded() {
                        // A load completing after destruction calls handle.destroy() again instead
                        // of only returning, and nothing is forwarded or shown.
                        if (handle.isDestroyed()) {
                            handle.destroy();
                            return;
                        }
                        current.onLoaded();
                        // The listener already has onLoaded. If show returns false, the handle is
                        // destroyed and subsequent events are dropped.
                        boolean shown = feedAd.show(activity, container);
                        if (!shown) {
                            handle.destroy();
                        }
                    }

                    @Override
                    public void onRendered(float width, float height, boolean expressRender) {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        // The feed variant also carries expressRender, which is forwarded
                        // unchanged with the width and height.
                        current.onRendered(width, height, expressRender);
                    }

                    @Override
                    public void onShown() {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        current.onShown();
                        GroMoreSdk.reportAdShownEvent(activity, AdType.FEED, requestSlotId, false);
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
                        // Close is final: the listener is called, the close is reported, and then
                        // the handle is destroyed.
                        GroMoreSdk.reportAdClosedEvent(activity);
                        handle.destroy();
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        // Load errors end the handle but, unlike readiness errors, are not handed
                        // to dispatchFeedStatus here.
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
                // Along with onError, an ERROR event holding code, message and slot id is built
                // and given with the listener to dispatchFeedStatus before the handle is
                // destroyed.
                GroMoreSdk.dispatchFeedStatus(current, GroMoreSdk.newEvent(GroMoreAdType.FEED, GroMoreAdStatus.ERROR, requestSlotId).setCode(code).setMessage(message).build());
                handle.destroy();
            }
        });
        return handle;
    }
}
