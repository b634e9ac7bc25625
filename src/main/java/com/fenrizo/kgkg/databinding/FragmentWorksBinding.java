/*
 * Keeps typed references to the fragment_works views and two bound variables, a WorksFragment page
 * and a WorksViewModel, and provides the inflate and bind entry points for that layout. Each
 * inflate overload ends in inflateInternal with R.layout.fragment_works, and each bind overload
 * ends in the base bind with the same id. Both use the default binding component unless one is
 * passed. The setters are abstract; in the implementing class they mark their dirty flag and
 * schedule a rebind, while the getters here just return the stored fields.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.module.fragment.works.WorksFragment;
import com.fenrizo.kgkg.module.fragment.works.WorksViewModel;

/**
 * Views and variables of fragment_works. The subclass binds the page's select-mode, tab and delete
 * methods to their views and shows the select-mode views from viewModel.modeSelect.
 */
public abstract class FragmentWorksBinding extends ViewDataBinding {

  /**
   * Filled from id-mapped slot 10 of the implementing class, so no binding expression touches it;
   * the select-all click goes to a separate container view.
   */
  @NonNull
  public final ImageView cbSelectAll;

  @NonNull
  public final LinearLayout llRoot;

  /**
   * The works list, found by id only; nothing in the binding sets its adapter or items.
   */
  @NonNull
  public final RecyclerView rvWorksList;

  /**
   * tvClearTab and tvSongTab come from tagged slots 4 and 3 of the implementing class, and each
   * carries a click binding to one of the page's tab methods.
   */
  @NonNull
  public final TextView tvClearTab;

  /**
   * Found by id only; the count text is written outside the binding.
   */
  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final TextView tvSongTab;

  /**
   * Both variables stay null until set. A null viewModel reads as not in select mode, and a null
   * page leaves every click handler null.
   */
  @Bindable
  protected WorksViewModel mViewModel;

  @Bindable
  protected WorksFragment mPage;

  /**
   * _localFieldCount is how many observed fields the subclass registers; the implementing class
   * passes 1, for viewModel.modeSelect.
   */
  protected FragmentWorksBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 ImageView cbSelectAll, LinearLayout llRoot, RecyclerView rvWorksList,
                                 TextView tvClearTab, TextView tvSelectedCount, TextView tvSongTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSelectAll = cbSelectAll;
    this.llRoot = llRoot;
    this.rvWorksList = rvWorksList;
    this.tvClearTab = tvClearTab;
    this.tvSelectedCount = tvSelectedCount;
    this.tvSongTab = tvSongTab;
  }

  public abstract void setViewModel(@Nullable WorksViewModel viewModel);

  @Nullable
  public WorksViewModel getViewModel() {
    // Null until setViewModel has been called.
    return mViewModel;
  }

  public abstract void setPage(@Nullable WorksFragment page);

  @Nullable
  public WorksFragment getPage() {
    // Null until setPage has been called.
    return mPage;
  }

  @NonNull
  public static FragmentWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                             boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params; with true, the view is added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                             boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_works and casts the returned binding to this type.
    return (FragmentWorksBinding)ViewDataBinding.<FragmentWorksBinding>inflateInternal(inflater, R.layout.fragment_works, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentWorksBinding)ViewDataBinding.<FragmentWorksBinding>inflateInternal(inflater, R.layout.fragment_works, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_works layout.
   */
  public static FragmentWorksBinding bind(@NonNull View view) {
    // Delegates with the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWorksBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding the base class builds or returns for the view.
    return (FragmentWorksBinding)bind(component, view, R.layout.fragment_works);
  }
}
