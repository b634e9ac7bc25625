/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves. Written for this project from the
 * calls its popups make; it is not the library's code.
 * BasePopupView: a popup shown over the activity. show() inflates getImplLayoutId() into the
 * content view, adds the popup over android.R.id.content (dimmed when hasShadowBg), calls onCreate()
 * and runs getPopupAnimator() if there is one; dismiss() removes it and calls onDestroy(). The popup
 * is a LifecycleOwner: CREATED then RESUMED while shown, DESTROYED once dismissed or when its
 * activity is destroyed. getHandler() is never null: a main-thread handler cleared on dismiss.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.animator.PopupAnimator;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {

    private static final int SHADOW_COLOR = 0x7F000000;

    /** Set by XPopup.Builder.hasShadowBg: dims the screen behind the popup. */
    public boolean hasShadowBg = true;
    /** Set by XPopup.Builder.dismissOnTouchOutside: a tap outside the content view dismisses. */
    public boolean dismissOnTouchOutside = true;

    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final FrameLayout contentView;
    private PopupAnimator popupAnimator;
    private LifecycleOwner hostOwner;
    private boolean showing;

    /** Destroys the popup with its activity, so its observers and coroutines end too. */
    private final LifecycleEventObserver hostObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            showing = false;
            destroy();
        }
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
        contentView = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int maxWidth = BasePopupView.this.getMaxWidth();
                if (maxWidth > 0 && MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
    }

    /** The layout shown in the popup. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** The widest the content view may be, in pixels; 0 for no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Called once the layout is inflated and the popup is on screen. */
    protected void onCreate() {
    }

    /** Called once the popup is off screen. */
    protected void onDestroy() {
    }

    /** The show and dismiss animation; none by default. */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    /** Where the content view sits in the popup. */
    protected abstract LayoutParams getContentLayoutParams();

    /** The view that holds the inflated layout. */
    public View getPopupContentView() {
        return contentView;
    }

    /** The inflated layout itself. */
    public View getPopupImplView() {
        return contentView.getChildAt(0);
    }

    public int getAnimationDuration() {
        return 300;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public Handler getHandler() {
        return mainHandler;
    }

    public BasePopupView show() {
        if (showing || lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return this;
        }
        ViewGroup host = activity.findViewById(android.R.id.content);
        if (host == null) {
            return this;
        }
        if (contentView.getParent() == null) {
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentView, true);
            }
            addView(contentView, getContentLayoutParams());
        }
        setBackgroundColor(hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
        host.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        if (activity instanceof LifecycleOwner) {
            hostOwner = (LifecycleOwner) activity;
            hostOwner.getLifecycle().addObserver(hostObserver);
        }

        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        onCreate();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);

        popupAnimator = getPopupAnimator();
        if (popupAnimator != null) {
            // Hidden until laid out, when the animator can measure where to start from.
            contentView.setVisibility(INVISIBLE);
            contentView.post(() -> {
                if (!showing) {
                    return;
                }
                popupAnimator.initAnimator();
                contentView.setVisibility(VISIBLE);
                popupAnimator.animateShow();
            });
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (popupAnimator != null && isAttachedToWindow()) {
            popupAnimator.animateDismiss();
            mainHandler.postDelayed(this::destroy, popupAnimator.animationDuration);
        } else {
            destroy();
        }
    }

    private void destroy() {
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        if (hostOwner != null) {
            hostOwner.getLifecycle().removeObserver(hostObserver);
            hostOwner = null;
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        onDestroy();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dismissOnTouchOutside && !isOnContent(event)) {
            dismiss();
        }
        // The popup covers the screen, so touches never reach the activity below it.
        return true;
    }

    private boolean isOnContent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return x >= contentView.getX() && x <= contentView.getX() + contentView.getWidth()
                && y >= contentView.getY() && y <= contentView.getY() + contentView.getHeight();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
