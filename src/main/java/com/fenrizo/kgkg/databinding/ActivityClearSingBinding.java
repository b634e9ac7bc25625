/*
 * Gives typed access to the six views of activity_clear_sing and the static ways to create it.
 * Every inflate overload ends in ViewDataBinding.inflateInternal, and both bind overloads end in
 * the library's bind, each with R.layout.activity_clear_sing. The library then builds the class
 * registered for that layout, which fills these fields through the protected constructor.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.R;

/**
 * Binding for activity_clear_sing: the record button, its time label and the restart and
 * complete buttons. ClearSingActivity wires every click itself; the layout has no variables.
 */
public abstract class ActivityClearSingBinding extends ViewDataBinding {

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final TextView btnRestart;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvRecord;

  /**
   * Subclasses pass their observed field count, which is 0 for ActivityClearSingBindingImpl, and
   * each view cast from their lookup array; the fields are set once here and never reassigned.
   */
  protected ActivityClearSingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     TextView btnComplete, TextView btnRestart,
                                     ImageView ivBack, ImageView ivRecord,
                                     LinearLayout llRoot, TextView tvRecord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnComplete = btnComplete;
    this.btnRestart = btnRestart;
    this.ivBack = ivBack;
    this.ivRecord = ivRecord;
    this.llRoot = llRoot;
    this.tvRecord = tvRecord;
  }

  @NonNull
  public static ActivityClearSingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component, and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityClearSingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and defers to the deprecated four-argument form, which passes
    // root and attachToRoot on to the inflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClearSingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The type argument only casts the result; the object built is whatever class the library has
    // registered for this layout id.
    return ViewDataBinding.<ActivityClearSingBinding>inflateInternal(inflater, R.layout.activity_clear_sing, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityClearSingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses no parent and attachToRoot false, so the caller attaches the returned root itself, e.g.
    // through setContentView(binding.getRoot()).
    return ViewDataBinding.<ActivityClearSingBinding>inflateInternal(inflater, R.layout.activity_clear_sing, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_clear_sing layout.
   */
  @NonNull
  public static ActivityClearSingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClearSingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's ViewDataBinding result to this type.
    return (ActivityClearSingBinding)bind(component, view, R.layout.activity_clear_sing);
  }
}
