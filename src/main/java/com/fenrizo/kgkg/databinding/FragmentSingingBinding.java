/*
 * Declares the binding for R.layout.fragment_singing. It exposes a RecyclerView and a LinearLayout
 * root as public fields, plus two bindable variables typed RingsToneViewModel and
 * RingsToneFragment. Subclasses supply the setters. The static inflate and bind overloads create
 * or attach an instance, with the shorter forms passing DataBindingUtil's default component to the
 * longer ones.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.module.fragment.rings.RingsToneFragment;
import com.fenrizo.kgkg.module.fragment.rings.RingsToneViewModel;

/**
 * @Description:  抽象类
 */
public abstract class FragmentSingingBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView hotSingRecyclerView;

  @NonNull
  public final LinearLayout llRoot;

  /**
   * Each getter returns the last value stored by the subclass setter, and null until then.
   */
  @Bindable
  protected RingsToneViewModel mViewModel;

  @Bindable
  protected RingsToneFragment mPage;

  /**
   * The views arrive already found and cast; _localFieldCount tells the base class how many
   * observable fields to track.
   */
  protected FragmentSingingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   RecyclerView hotSingRecyclerView, LinearLayout llRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hotSingRecyclerView = hotSingRecyclerView;
    this.llRoot = llRoot;
  }

  public abstract void setViewModel(@Nullable RingsToneViewModel viewModel);

  @Nullable
  public RingsToneViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setPage(@Nullable RingsToneFragment page);

  @Nullable
  public RingsToneFragment getPage() {
    return mPage;
  }

  @NonNull
  public static FragmentSingingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSingingBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component to the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSingingBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot,
                                               @Nullable Object component) {
    // Inflates fragment_singing with the given parent and attach flag, and returns its binding.
    return (FragmentSingingBinding)ViewDataBinding.<FragmentSingingBinding>inflateInternal(inflater, R.layout.fragment_singing, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSingingBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable Object component) {
    // Same as the overload above, with a null parent and attachToRoot false.
    return (FragmentSingingBinding)ViewDataBinding.<FragmentSingingBinding>inflateInternal(inflater, R.layout.fragment_singing, null, false, component);
  }

  public static FragmentSingingBinding bind(@NonNull View view) {
    // Binds a view already inflated from fragment_singing rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSingingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSingingBinding)bind(component, view, R.layout.fragment_singing);
  }
}
