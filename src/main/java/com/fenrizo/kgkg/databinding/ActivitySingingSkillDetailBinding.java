/*
 * Declares the binding type for activity_singing_skill_detail. A concrete subclass supplies the
 * list and title views and implements the page and view-model setters. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with this layout's id, and every bind overload ends in
 * ViewDataBinding.bind. The overloads that take no component fill in DataBindingUtil's default.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.module.activity.home.SingingSkillDetailActivity;
import com.fenrizo.kgkg.module.activity.home.SingingSkillDetailViewModel;

/**
 * Binding for activity_singing_skill_detail: the title and the list of skill images, with
 * this page and its view model as variables.
 */
public abstract class ActivitySingingSkillDetailBinding extends ViewDataBinding {

  /**
   * Both views are final and assigned once, in the constructor, from the subclass's mapped array.
   */
  @NonNull
  public final RecyclerView rvDetails;

  @NonNull
  public final TextView tvTitle;

  /**
   * Set by the subclass's setPage, which also marks the binding dirty. getPage returns null until
   * then.
   */
  @Bindable
  protected SingingSkillDetailActivity mPage;

  /**
   * Set by the subclass's setViewModel, which does not ask for a rebind.
   */
  @Bindable
  protected SingingSkillDetailViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks. The shown subclass passes
   * 0.
   */
  protected ActivitySingingSkillDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              RecyclerView rvDetails, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvDetails = rvDetails;
    this.tvTitle = tvTitle;
  }

  public abstract void setPage(@Nullable SingingSkillDetailActivity page);

  @Nullable
  public SingingSkillDetailActivity getPage() {
    return mPage;
  }

  public abstract void setViewModel(@Nullable SingingSkillDetailViewModel viewModel);

  @Nullable
  public SingingSkillDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySingingSkillDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component, and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySingingSkillDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingingSkillDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id, passing the Object-typed component to inflateInternal.
    return ViewDataBinding.<ActivitySingingSkillDetailBinding>inflateInternal(inflater, R.layout.activity_singing_skill_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySingingSkillDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Behaves like the four-argument form with no parent and attachToRoot false.
    return ViewDataBinding.<ActivitySingingSkillDetailBinding>inflateInternal(inflater, R.layout.activity_singing_skill_detail, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_singing_skill_detail layout.
   */
  @NonNull
  public static ActivitySingingSkillDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingingSkillDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Retrieves the binding for this layout id on the view and casts it to this type.
    return (ActivitySingingSkillDetailBinding)bind(component, view, R.layout.activity_singing_skill_detail);
  }
}
