/*
 * Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * Written for this project from the calls its ad library makes; it is not the vendor's code.
 * TTFeedAd: a loaded feed ad. render() answers with render success on the main thread; the show
 * follows once the view is attached to a window.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public interface TTFeedAd {

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void setExpressRenderListener(MediationExpressRenderListener listener);

    void render();

    View getAdView();

    void destroy();

    MediationBaseManager getMediationManager();
}
