/*
 * Binds the item_singing_skill_category layout to a SingingSkillCategory. It exposes the layout's
 * cover image and name views as public final fields and keeps the bound item in mItem. The static
 * inflate and bind overloads create or attach the binding through ViewDataBinding's internal
 * lookup by layout id. The shorter overloads pass DataBindingUtil's default component. setItem is
 * abstract: the generated subclass stores the item, marks it dirty and schedules a rebind, while
 * getItem returns whatever was last stored.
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

import com.hjq.shape.view.ShapeImageView;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.data.SingingSkillCategory;

public abstract class ItemSingingSkillCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ShapeImageView ivCover;

  @NonNull
  public final TextView tvName;

  @Bindable
  protected SingingSkillCategory mItem;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The implementation
   * passes 0, so nothing is observed.
   */
  protected ItemSingingSkillCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeImageView ivCover, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.tvName = tvName;
  }

  public abstract void setItem(@Nullable SingingSkillCategory item);

  @Nullable
  public SingingSkillCategory getItem() {
    return mItem;
  }

  /**
   * A non-null root supplies layout parameters for the inflated view. attachToRoot true also adds
   * the view to root.
   */
  @NonNull
  public static ItemSingingSkillCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSingingSkillCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding created for it, typed by
    // the explicit generic argument.
    return ViewDataBinding.<ItemSingingSkillCategoryBinding>inflateInternal(inflater, R.layout.item_singing_skill_category, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSingingSkillCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSingingSkillCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach: the view is created detached and without parent layout
    // parameters.
    return ViewDataBinding.<ItemSingingSkillCategoryBinding>inflateInternal(inflater, R.layout.item_singing_skill_category, null, false, component);
  }

  @NonNull
  public static ItemSingingSkillCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSingingSkillCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding that bind returns for this layout id being an
    // ItemSingingSkillCategoryBinding.
    return (ItemSingingSkillCategoryBinding)bind(component, view, R.layout.item_singing_skill_category);
  }
}
