/*
 * Gives calling code direct handles on every view of the ordered accompaniment screen that has an
 * id, so it can attach adapters and listeners itself. The layout declares no variables, so once a
 * static inflate or bind overload has built the binding through ViewDataBinding with
 * R.layout.activity_ordered_accompaniment, these fields are all there is to use.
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
import androidx.recyclerview.widget.RecyclerView;

import com.fenrizo.kgkg.R;

/**
 * Binding for activity_ordered_accompaniment: the two tabs, the ordered list with its empty
 * view, and the recommended list with its refresh button.
 */
public abstract class ActivityOrderedAccompanimentBinding extends ViewDataBinding {

  /**
   * All eight fields are final and assigned once in the constructor from the array the subclass
   * mapped.
   */
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RecyclerView rvOrdered;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvPending;

  @NonNull
  public final TextView tvRefresh;

  /**
   * The view parameters come in alphabetical order of field name, not layout order; the subclass
   * picks each one from its array slot to match.
   */
  protected ActivityOrderedAccompanimentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                TextView emptyView, ImageView ivBack,
                                                LinearLayout llRoot, RecyclerView rvOrdered,
                                                RecyclerView rvRecommend, TextView tvAll,
                                                TextView tvPending, TextView tvRefresh) {
    // Must run before any field is assigned; the field count passed up is 0 for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.ivBack = ivBack;
    this.llRoot = llRoot;
    this.rvOrdered = rvOrdered;
    this.rvRecommend = rvRecommend;
    this.tvAll = tvAll;
    this.tvPending = tvPending;
    this.tvRefresh = tvRefresh;
  }

  @NonNull
  public static ActivityOrderedAccompanimentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component, and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOrderedAccompanimentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the tree is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderedAccompanimentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload reaches this call, and the layout id selects the binding type that is
    // built.
    return ViewDataBinding.<ActivityOrderedAccompanimentBinding>inflateInternal(inflater, R.layout.activity_ordered_accompaniment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityOrderedAccompanimentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderedAccompanimentBinding>inflateInternal(inflater, R.layout.activity_ordered_accompaniment, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_ordered_accompaniment layout.
   */
  @NonNull
  public static ActivityOrderedAccompanimentBinding bind(@NonNull View view) {
    // Delegates with the default component, as the one-argument inflate does.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderedAccompanimentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_ordered_accompaniment.
    return (ActivityOrderedAccompanimentBinding)bind(component, view, R.layout.activity_ordered_accompaniment);
  }
}
