/*
 * Exposes the ringtone charts screen's RecyclerView as a public field and holds the
 * RingsRankActivity page and the RingsRankViewModel as bindable variables whose setters the
 * subclass supplies. Callers build the binding with a static inflate or bind overload, each of
 * which passes R.layout.activity_rings_rank to ViewDataBinding, and then set the variables. The
 * getters return the last stored value, or null before any setter runs.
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
import androidx.recyclerview.widget.RecyclerView;

import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.module.activity.rings.RingsRankActivity;
import com.fenrizo.kgkg.module.activity.rings.RingsRankViewModel;

/**
 * Binding for activity_rings_rank: the list of ringtone charts, with this page and its
 * view model as variables.
 */
public abstract class ActivityRingsRankBinding extends ViewDataBinding {

  /**
   * Final and set once in the constructor from the mapped views.
   */
  @NonNull
  public final RecyclerView rvRanks;

  /**
   * Bindable variable, written by setPage and returned by getPage.
   */
  @Bindable
  protected RingsRankActivity mPage;

  /**
   * Bindable variable, written by setViewModel and returned by getViewModel.
   */
  @Bindable
  protected RingsRankViewModel mViewModel;

  protected ActivityRingsRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     RecyclerView rvRanks) {
    // The super call must come first; the count passed up is the number of observable fields the
    // subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvRanks = rvRanks;
  }

  /**
   * Abstract; the subclass built for this layout supplies how the page is stored and rebound.
   */
  public abstract void setPage(@Nullable RingsRankActivity page);

  @Nullable
  public RingsRankActivity getPage() {
    return mPage;
  }

  /**
   * Abstract; the subclass built for this layout supplies how the view model is stored.
   */
  public abstract void setViewModel(@Nullable RingsRankViewModel viewModel);

  @Nullable
  public RingsRankViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityRingsRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component, and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRingsRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the tree is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRingsRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, and the layout id selects the binding type that is built.
    return ViewDataBinding.<ActivityRingsRankBinding>inflateInternal(inflater, R.layout.activity_rings_rank, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityRingsRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityRingsRankBinding>inflateInternal(inflater, R.layout.activity_rings_rank, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_rings_rank layout.
   */
  @NonNull
  public static ActivityRingsRankBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRingsRankBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_rings_rank.
    return (ActivityRingsRankBinding)bind(component, view, R.layout.activity_rings_rank);
  }
}
