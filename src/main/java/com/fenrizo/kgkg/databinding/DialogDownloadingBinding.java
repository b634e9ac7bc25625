/*
 * Gives typed access to the cancel button and progress bar of dialog_downloading and supplies
 * factories that inflate or bind the layout. Inflate and bind calls go to ViewDataBinding with
 * R.layout.dialog_downloading. When none is given, they take the default component from
 * DataBindingUtil. The layout has no variables, so the binding carries only view references and
 * callers drive both views themselves.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.R;

/**
 * Views of dialog_downloading. No variables: the callers move progressBar (0 to 100) and handle
 * btnCancel.
 */
public abstract class DialogDownloadingBinding extends ViewDataBinding {
  /**
   * Final and set once by the constructor; the concrete binding finds it by id.
   */
  @NonNull
  public final TextView btnCancel;

  /**
   * Typed as ProgressBar, so callers can set progress directly without a cast.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * btnCancel comes before progressBar; the two differ in type, so passing them in the wrong order
   * fails to compile.
   */
  protected DialogDownloadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.progressBar = progressBar;
  }

  /**
   * With attachToRoot true the view is also added to root; with false, root is used only for
   * layout parameters.
   */
  @NonNull
  public static DialogDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_downloading and returns the binding object built for its views.
    return ViewDataBinding.<DialogDownloadingBinding>inflateInternal(inflater, R.layout.dialog_downloading, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDownloadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDownloadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogDownloadingBinding>inflateInternal(inflater, R.layout.dialog_downloading, null, false, component);
  }

  /**
   * The view must be the root of an inflated dialog_downloading layout.
   */
  public static DialogDownloadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDownloadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view comes from dialog_downloading.
    return (DialogDownloadingBinding)bind(component, view, R.layout.dialog_downloading);
  }
}
