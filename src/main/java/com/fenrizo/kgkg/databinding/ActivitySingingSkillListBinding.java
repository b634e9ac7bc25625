/*
 * Declares the binding for the skill list screen. It holds the RecyclerView found in the layout,
 * stores the page and view model variables, and offers static factories that inflate or bind
 * activity_singing_skill_list. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout's id. When the caller passes no
 * component, DataBindingUtil's default component is used. The setters are abstract, so the
 * concrete subclass decides what setting a variable triggers; the getters here only return the
 * stored fields.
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
import com.fenrizo.kgkg.module.activity.home.SingingSkillListActivity;
import com.fenrizo.kgkg.module.activity.home.SingingSkillListViewModel;

/**
 * Binding for activity_singing_skill_list: the list of skill categories, with this page and
 * its view model as variables.
 */
public abstract class ActivitySingingSkillListBinding extends ViewDataBinding {

  /**
   * Final and set once by the constructor, so it refers to the same list view for the binding's
   * whole life.
   */
  @NonNull
  public final RecyclerView rvSkills;

  @Bindable
  protected SingingSkillListActivity mPage;

  @Bindable
  protected SingingSkillListViewModel mViewModel;

  /**
   * ViewDataBinding sizes its table of observed fields from _localFieldCount.
   */
  protected ActivitySingingSkillListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            RecyclerView rvSkills) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvSkills = rvSkills;
  }

  public abstract void setPage(@Nullable SingingSkillListActivity page);

  @Nullable
  public SingingSkillListActivity getPage() {
    return mPage;
  }

  public abstract void setViewModel(@Nullable SingingSkillListViewModel viewModel);

  @Nullable
  public SingingSkillListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySingingSkillListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component, and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * As with LayoutInflater, root only lends layout parameters unless attachToRoot is true, in
   * which case the view is also added to root.
   */
  @NonNull
  public static ActivitySingingSkillListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates activity_singing_skill_list through ViewDataBinding.inflateInternal, which builds the
   * binding object for the inflated views.
   */
  @NonNull
  @Deprecated
  public static ActivitySingingSkillListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySingingSkillListBinding>inflateInternal(inflater, R.layout.activity_singing_skill_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySingingSkillListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySingingSkillListBinding>inflateInternal(inflater, R.layout.activity_singing_skill_list, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_singing_skill_list layout.
   */
  @NonNull
  public static ActivitySingingSkillListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingingSkillListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the view comes from this layout, because the layout id picks the binding
    // class.
    return (ActivitySingingSkillListBinding)bind(component, view, R.layout.activity_singing_skill_list);
  }
}
