/*
 * Gives typed access to the watch button and close icon of dialog_watch_video, plus factories that
 * inflate or bind the layout. Each factory reaches ViewDataBinding with
 * R.layout.dialog_watch_video. When none is passed, it uses DataBindingUtil's default component.
 * With no variables or setters, the caller handles both views.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.R;

/**
 * Views of dialog_watch_video. No variables.
 */
public abstract class DialogWatchVideoBinding extends ViewDataBinding {
  /**
   * Final, set once from the inflated layout.
   */
  @NonNull
  public final TextView btnWatch;

  @NonNull
  public final ImageView ivClose;

  /**
   * btnWatch and ivClose differ in type, so passing them in the wrong order fails to compile.
   */
  protected DialogWatchVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnWatch, ImageView ivClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnWatch = btnWatch;
    this.ivClose = ivClose;
  }

  /**
   * root supplies layout parameters; the view is added to it only when attachToRoot is true.
   */
  @NonNull
  public static DialogWatchVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWatchVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_watch_video and returns the binding built for it.
    return ViewDataBinding.<DialogWatchVideoBinding>inflateInternal(inflater, R.layout.dialog_watch_video, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWatchVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWatchVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogWatchVideoBinding>inflateInternal(inflater, R.layout.dialog_watch_video, null, false, component);
  }

  /**
   * The view must be the root of an inflated dialog_watch_video layout.
   */
  public static DialogWatchVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWatchVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from dialog_watch_video.
    return (DialogWatchVideoBinding)bind(component, view, R.layout.dialog_watch_video);
  }
}
