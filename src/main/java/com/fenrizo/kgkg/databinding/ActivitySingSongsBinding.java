/*
 * Declares the binding type for activity_sing_songs. A concrete subclass passes in the
 * SingSongsSectionView and implements setPage and setViewModel. All inflate overloads route to
 * ViewDataBinding.inflateInternal with this layout's id, and both bind overloads route to
 * ViewDataBinding.bind. The overloads that take no component use DataBindingUtil's default.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.module.activity.rings.SingSongsActivity;
import com.fenrizo.kgkg.module.activity.rings.SingSongsViewModel;
import com.fenrizo.kgkg.module.activity.rings.view.SingSongsSectionView;

/**
 * Binding for activity_sing_songs: the song section view, with this page and its view
 * model as variables.
 */
public abstract class ActivitySingSongsBinding extends ViewDataBinding {

  /**
   * Final, and set once in the constructor from slot 2 of the subclass's bindings array.
   */
  @NonNull
  public final SingSongsSectionView singSongsView;

  /**
   * Assigned by the subclass's setPage, which also flags a rebind. getPage returns null before
   * that.
   */
  @Bindable
  protected SingSongsActivity mPage;

  /**
   * Assigned by the subclass's setViewModel, which triggers no rebind.
   */
  @Bindable
  protected SingSongsViewModel mViewModel;

  /**
   * _localFieldCount counts the observable fields the subclass watches. The shown subclass passes
   * 0.
   */
  protected ActivitySingSongsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     SingSongsSectionView singSongsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.singSongsView = singSongsView;
  }

  public abstract void setPage(@Nullable SingSongsActivity page);

  @Nullable
  public SingSongsActivity getPage() {
    return mPage;
  }

  public abstract void setViewModel(@Nullable SingSongsViewModel viewModel);

  @Nullable
  public SingSongsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySingSongsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component, and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySingSongsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingSongsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id. The Object-typed component is handed straight to inflateInternal.
    return ViewDataBinding.<ActivitySingSongsBinding>inflateInternal(inflater, R.layout.activity_sing_songs, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySingSongsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Equivalent to the four-argument form with no parent and attachToRoot false.
    return ViewDataBinding.<ActivitySingSongsBinding>inflateInternal(inflater, R.layout.activity_sing_songs, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_sing_songs layout.
   */
  @NonNull
  public static ActivitySingSongsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingSongsBinding bind(@NonNull View view, @Nullable Object component) {
    // Fetches the binding for this layout id on the view and casts it to this type.
    return (ActivitySingSongsBinding)bind(component, view, R.layout.activity_sing_songs);
  }
}
