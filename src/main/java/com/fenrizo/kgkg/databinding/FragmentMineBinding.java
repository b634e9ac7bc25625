/*
 * Declares the binding for R.layout.fragment_mine. It holds ten views as public final fields, plus
 * two bindable variables, a MineViewModel and a MineFragment, whose setters a subclass supplies.
 * Static inflate and bind overloads create an instance or attach one to an existing view. The
 * shorter overloads fill in DataBindingUtil's default component and delegate to the longer ones.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeImageView;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.module.fragment.mine.MineFragment;
import com.fenrizo.kgkg.module.fragment.mine.MineViewModel;

/**
 * @Description:   抽象类
 */
public abstract class FragmentMineBinding extends ViewDataBinding {

  @NonNull
  public final ShapeImageView ivAvatar;

  @NonNull
  public final ShapeLinearLayout llAccount;

  @NonNull
  public final ShapeLinearLayout llContact;

  @NonNull
  public final ShapeLinearLayout llFeedback;

  @NonNull
  public final ShapeLinearLayout llPrivacyPolicy;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ShapeLinearLayout llUserAgreement;

  @NonNull
  public final ShapeLinearLayout llVersion;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVersion;

  /**
   * Bindable variables: each getter returns whatever the subclass setter last stored, and null
   * until one is set.
   */
  @Bindable
  protected MineViewModel mViewModel;

  @Bindable
  protected MineFragment mPage;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * views arrive already located and cast.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ShapeImageView ivAvatar, ShapeLinearLayout llAccount,
                                ShapeLinearLayout llContact, ShapeLinearLayout llFeedback,
                                ShapeLinearLayout llPrivacyPolicy, LinearLayout llRoot,
                                ShapeLinearLayout llUserAgreement, ShapeLinearLayout llVersion,
                                TextView tvUserName, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.llAccount = llAccount;
    this.llContact = llContact;
    this.llFeedback = llFeedback;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llRoot = llRoot;
    this.llUserAgreement = llUserAgreement;
    this.llVersion = llVersion;
    this.tvUserName = tvUserName;
    this.tvVersion = tvVersion;
  }

  /**
   * The subclass decides whether storing a value also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable MineViewModel viewModel);

  @Nullable
  public MineViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setPage(@Nullable MineFragment page);

  @Nullable
  public MineFragment getPage() {
    return mPage;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component to the overload that inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                            boolean attachToRoot) {
    // Adds the default component to the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                            boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_mine under the given parent and attach flag, and returns
    // the binding for it.
    return (FragmentMineBinding)ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the overload above, with a null parent and attachToRoot false.
    return (FragmentMineBinding)ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    // Attaches a binding to a view already inflated from fragment_mine instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
