/*
 * Gives the rankings screen's top bar and its two RankingSectionView charts to calling code as
 * public fields, and holds the RankingsSongsActivity page and the RankingsSongsViewModel as
 * bindable variables whose setters the subclass supplies. Every static inflate and bind overload
 * passes R.layout.activity_rankings_songs to ViewDataBinding, and the caller then sets the
 * variables. The getters return whatever was last stored, or null before that.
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

import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.module.activity.home.RankingsSongsActivity;
import com.fenrizo.kgkg.module.activity.home.RankingsSongsViewModel;
import com.fenrizo.kgkg.module.activity.home.view.RankingSectionView;

/**
 * Binding for activity_rankings_songs: the top bar and the hot and rising chart sections,
 * with this page and its view model as variables.
 */
public abstract class ActivityRankingsSongsBinding extends ViewDataBinding {

  /**
   * The chart views are final and set once from the array the subclass mapped.
   */
  @NonNull
  public final RankingSectionView rvHot;

  @NonNull
  public final RankingSectionView rvRising;

  @NonNull
  public final LinearLayout topView;

  /**
   * Read by the subclass to build the back-arrow action; a null page passes null to bindClick.
   */
  @Bindable
  protected RankingsSongsActivity mPage;

  /**
   * Written by setViewModel and returned by getViewModel.
   */
  @Bindable
  protected RankingsSongsViewModel mViewModel;

  /**
   * The view parameters follow field-name order: rvHot, rvRising, topView.
   */
  protected ActivityRankingsSongsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         RankingSectionView rvHot, RankingSectionView rvRising,
                                         LinearLayout topView) {
    // The field count passed up is 0, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvHot = rvHot;
    this.rvRising = rvRising;
    this.topView = topView;
  }

  /**
   * The subclass stores the page, marks it dirty and schedules a rebind.
   */
  public abstract void setPage(@Nullable RankingsSongsActivity page);

  @Nullable
  public RankingsSongsActivity getPage() {
    return mPage;
  }

  /**
   * The subclass only stores the value; no rebind follows.
   */
  public abstract void setViewModel(@Nullable RankingsSongsViewModel viewModel);

  @Nullable
  public RankingsSongsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityRankingsSongsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component, and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRankingsSongsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRankingsSongsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, and the layout id selects the binding type.
    return ViewDataBinding.<ActivityRankingsSongsBinding>inflateInternal(inflater, R.layout.activity_rankings_songs, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityRankingsSongsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityRankingsSongsBinding>inflateInternal(inflater, R.layout.activity_rankings_songs, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_rankings_songs layout.
   */
  @NonNull
  public static ActivityRankingsSongsBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRankingsSongsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_rankings_songs.
    return (ActivityRankingsSongsBinding)bind(component, view, R.layout.activity_rankings_songs);
  }
}
