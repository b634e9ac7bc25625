/*
 * Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk), which no registry serves.
 * Written for this project from the calls its ad library makes; it is not the vendor's code.
 * StandInAd: what every stand-in ad shares: the slot, a request id unique per ad, the mediation
 * manager with its eCPM info, the placeholder view and main-thread posting.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.Locale;
import java.util.UUID;

abstract class StandInAd {

    private static final String SDK_NAME = "pangle";
    private static final int PLACEHOLDER_COLOR = 0xFF546E7A;

    final Context context;
    final AdSlot adSlot;
    /**
     * Shown on the placeholder and reported as the rit type, e.g. "splash" or "feed".
     */
    final String kind;
    private final String requestId = UUID.randomUUID().toString();
    private volatile boolean destroyed;

    private final MediationBaseManager mediationManager = new MediationBaseManager() {
        @Override
        public MediationAdEcpmInfo getShowEcpm() {
            return new MediationAdEcpmInfo(adSlot.getCodeId(), requestId, ecpmOf(adSlot.getCodeId()), SDK_NAME, kind);
        }

        @Override
        public void destroy() {
            StandInAd.this.destroy();
        }
    };

    StandInAd(Context context, AdSlot adSlot, String kind) {
        this.context = context;
        this.adSlot = adSlot;
        this.kind = kind;
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public void destroy() {
        destroyed = true;
    }

    boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Width and height are px or a ViewGroup.LayoutParams constant; 0 or less other than those
     * means "wrap" for the height and "match" for the width.
     */
    View newPlaceholder(int width, int height) {
        TextView view = new TextView(context);
        view.setText("ad stand-in\n" + kind + " · " + adSlot.getCodeId());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(PLACEHOLDER_COLOR);
        int padding = dpToPx(16);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                width > 0 || width == ViewGroup.LayoutParams.WRAP_CONTENT ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 || height == ViewGroup.LayoutParams.MATCH_PARENT ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * The express size (dp) wins over the image size (px); 0 when the slot gives neither.
     */
    int slotWidthPx() {
        return adSlot.getExpressWidthDp() > 0 ? dpToPx(adSlot.getExpressWidthDp()) : adSlot.getImageWidthPx();
    }

    int slotHeightPx() {
        return adSlot.getExpressHeightDp() > 0 ? dpToPx(adSlot.getExpressHeightDp()) : adSlot.getImageHeightPx();
    }

    float pxToDp(int px) {
        return px <= 0 ? 0f : px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Runs the action on the main thread once the view is attached to a window (at once if it
     * already is).
     */
    static void whenAttached(View view, final Runnable action) {
        if (view.isAttachedToWindow()) {
            post(action);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(action);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Full-screen ads open no activity here: the placeholder covers the activity's content while
     * the "video" plays. Returns null when there is no content view to cover.
     */
    View coverActivity(Activity activity) {
        try {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null) {
                return null;
            }
            View overlay = newPlaceholder(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Keeps touches away from the screen below while the ad is up.
            overlay.setClickable(true);
            content.addView(overlay);
            return overlay;
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    static void uncover(View overlay) {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    static void postDelayed(Runnable action, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(action, delayMillis);
    }

    /**
     * Derived from the code id, so one slot always reports the same eCPM, between "1.00" and
     * "999.99".
     */
    static String ecpmOf(String codeId) {
        int cents = 100 + Math.floorMod(codeId == null ? 0 : codeId.hashCode(), 99900);
        return String.format(Locale.US, "%d.%02d", cents / 100, cents % 100);
    }

    private int dpToPx(float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
