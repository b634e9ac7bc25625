/*
 * Declares the binding type for activity_rings_rank_detail, which a concrete subclass fills in.
 * The subclass passes the header, list and title views up to the constructor and implements the
 * two setters. Each inflate overload ends in ViewDataBinding.inflateInternal with this layout's
 * id, and each bind overload ends in ViewDataBinding.bind. The overloads without a component
 * argument supply DataBindingUtil's default component.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.module.activity.rings.RingsRankDetailActivity;
import com.fenrizo.kgkg.module.activity.rings.RingsRankDetailViewModel;

/**
 * Binding for activity_rings_rank_detail: the chart header with its title and the song
 * list, with this page and its view model as variables.
 */
public abstract class ActivityRingsRankDetailBinding extends ViewDataBinding {

  /**
   * The views are final and assigned once, in the constructor, from the subclass's mapped bindings
   * array.
   */
  @NonNull
  public final FrameLayout headerView;

  @NonNull
  public final RecyclerView rvSongs;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written by the subclass's setPage, which also marks the binding dirty. getPage returns null
   * until a page is set.
   */
  @Bindable
  protected RingsRankDetailActivity mPage;

  /**
   * Stored by the subclass's setViewModel without any rebind.
   */
  @Bindable
  protected RingsRankDetailViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The shown subclass
   * passes 0.
   */
  protected ActivityRingsRankDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           FrameLayout headerView, RecyclerView rvSongs,
                                           TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.rvSongs = rvSongs;
    this.tvTitle = tvTitle;
  }

  public abstract void setPage(@Nullable RingsRankDetailActivity page);

  @Nullable
  public RingsRankDetailActivity getPage() {
    return mPage;
  }

  public abstract void setViewModel(@Nullable RingsRankDetailViewModel viewModel);

  @Nullable
  public RingsRankDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityRingsRankDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component, and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the new view is not added
   * to it.
   */
  @NonNull
  public static ActivityRingsRankDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRingsRankDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id. The component is typed Object here and passed straight to
    // inflateInternal.
    return ViewDataBinding.<ActivityRingsRankDetailBinding>inflateInternal(inflater, R.layout.activity_rings_rank_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityRingsRankDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityRingsRankDetailBinding>inflateInternal(inflater, R.layout.activity_rings_rank_detail, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_rings_rank_detail layout.
   */
  @NonNull
  public static ActivityRingsRankDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRingsRankDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks ViewDataBinding for the binding of this layout id on the view and casts the result to
    // this type.
    return (ActivityRingsRankDetailBinding)bind(component, view, R.layout.activity_rings_rank_detail);
  }
}
