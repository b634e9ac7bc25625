/*
 * Starts a banner ad and returns its handle at once, while the load waits until
 * GroMoreSdk.runWhenSdkReady calls back. Each callback first checks handle.isDestroyed(), so once
 * the caller or a terminal event has destroyed the handle, later SDK events never reach the
 * caller's listener. A successful load shows the ad in the container, and a close, an error or a
 * failed show ends by destroying the handle. Shown and closed events are also reported through
 * GroMoreSdk.
 */
package com.fenrizo.ads.gromore;

import android.app.Activity;
import android.view.ViewGroup;

import com.fenrizo.ads.AdType;

final class GroMoreBannerEntryPoints {

    private GroMoreBannerEntryPoints() {
    }

    /**
     * Uses a null request and the default no-op listener.
     */
    static GroMoreSdk.AdHandle showBannerAd(final Activity activity, final ViewGroup container) {
        return showBannerAd(activity, container, null, null);
    }

    static GroMoreSdk.AdHandle showBannerAd(final Activity activity,
                                            final ViewGroup container,
                                            final GroMoreBannerListener listener) {
        return showBannerAd(activity, container, null, listener);
    }

    /**
     * Throws IllegalArgumentException for a null activity or container before anything is created;
     * request and listener may both be null.
     */
    static GroMoreSdk.AdHandle showBannerAd(final Activity activity,
                                            final ViewGroup container,
                                            final GroMoreSdk.BannerRequest request,
                                            final GroMoreBannerListener listener) {
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }
        if (container == null) {
            throw new IllegalArgumentException("container == null");
        }

        final GroMoreSdk.BannerAd bannerAd = new GroMoreSdk.BannerAd();
        // Falling back to a no-op GroMoreBannerListener lets each forward below call current
        // without a null check.
        final GroMoreBannerListener current = listener != null ? listener : new GroMoreBannerListener();
        // Teardown goes through the returned handle, whose destroy action destroys bannerAd.
        final ManagedAdHandle handle = new ManagedAdHandle(new DestroyAction() {
            @Override
            public void destroy() {
                bannerAd.destroy();
            }
        });
        // Read once here. It is null when no request is given, and then the shown report and the
        // error event carry no slot id.
        final String requestSlotId = request != null ? request.getSlotId() : null;
        GroMoreSdk.runWhenSdkReady(new GroMoreReadyAction() {
            @Override
            public void onReady() {
                // Skips loading if the caller destroyed the handle while waiting for readiness.
                if (handle.isDestroyed()) {
                    return;
                }
                bannerAd.load(activity, request, new GroMoreBannerListener() {
                    @Override
                    public void onLoaded() {
                        // A load that finishes after destruction calls handle.destroy() again
                        // instead of only returning, and it is neither forwarded nor shown.
                        if (handle.isDestroyed()) {
                            handle.destroy();
                            return;
                        }
                        current.onLoaded();
                        // onLoaded has already been forwarded at this point. If show returns
                        // false, the handle is destroyed and later events are dropped.
                        boolean shown = bannerAd.show(activity, container);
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
                        GroMoreSdk.reportAdShownEvent(activity, AdType.BANNER, requestSlotId, false);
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
                        // Close is terminal: the listener is called, the close is reported, and
                        // then the handle is destroyed.
                        GroMoreSdk.reportAdClosedEvent(activity);
                        handle.destroy();
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (handle.isDestroyed()) {
                            return;
                        }
                        // Load errors end the handle but, unlike readiness errors, are not passed
                        // to dispatchBannerStatus here.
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
                // Besides onError, an ERROR event carrying code, message and slot id is built and
                // handed with the listener to dispatchBannerStatus before the handle is destroyed.
                GroMoreSdk.dispatchBannerStatus(current, GroMoreSdk.newEvent(GroMoreAdType.BANNER, GroMoreAdStatus.ERROR, requestSlotId).setCode(code).setMessage(message).build());
                handle.destroy();
            }
        });
        return handle;
    }
}
