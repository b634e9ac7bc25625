/*
 * Holds the cancel, confirm and content TextViews of popup_privacy_policy as public final fields
 * and provides static inflate and bind factories for that layout. Inflating goes through
 * inflateInternal with R.layout.popup_privacy_policy. Binding wraps a view already inflated from
 * that layout. Overloads lacking a component supply DataBindingUtil's default.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.R;

/**
 * Views of popup_privacy_policy. No variables: the dialog's action writes the linked text into
 * tvContent and sets the two clicks.
 */
public abstract class PopupPrivacyPolicyBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * A plain TextView; any link behaviour for its text is set up by the caller.
   */
  @NonNull
  public final TextView tvContent;

  /**
   * Three TextViews in alphabetical order of name; because all share one type, a subclass that
   * swaps two positions still compiles but fills the wrong field.
   */
  protected PopupPrivacyPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel, TextView tvConfirm, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
  }

  @NonNull
  public static PopupPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding; with attachToRoot true, the view is also added
    // to root.
    return ViewDataBinding.<PopupPrivacyPolicyBinding>inflateInternal(inflater, R.layout.popup_privacy_policy, root, attachToRoot, component);
  }

  @NonNull
  public static PopupPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and does not attach, so the caller places the returned root.
    return ViewDataBinding.<PopupPrivacyPolicyBinding>inflateInternal(inflater, R.layout.popup_privacy_policy, null, false, component);
  }

  /**
   * The view must be the root of an inflated popup_privacy_policy layout.
   */
  public static PopupPrivacyPolicyBinding bind(@NonNull View view) {
    // Adds the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupPrivacyPolicyBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps the view against popup_privacy_policy; the cast narrows the library's general result.
    return (PopupPrivacyPolicyBinding)bind(component, view, R.layout.popup_privacy_policy);
  }
}
