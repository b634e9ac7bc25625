/*
 * Binds the item_singing_skill_detail layout, whose only exposed view is a ShapeImageView, to a
 * SingingSkillImage held in mItem. The static inflate and bind overloads create or attach the
 * binding by layout id through ViewDataBinding. The variants without a component pass
 * DataBindingUtil's default component. The abstract setItem is implemented by the generated
 * subclass, which records the item and schedules a rebind. getItem returns the last stored value.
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

import com.hjq.shape.view.ShapeImageView;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.data.SingingSkillImage;

public abstract class ItemSingingSkillDetailBinding extends ViewDataBinding {
  @NonNull
  public final ShapeImageView ivImage;

  @Bindable
  protected SingingSkillImage mItem;

  /**
   * The generated implementation passes 0 for _localFieldCount, so no observable fields are
   * tracked.
   */
  protected ItemSingingSkillDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeImageView ivImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
  }

  public abstract void setItem(@Nullable SingingSkillImage item);

  @Nullable
  public SingingSkillImage getItem() {
    return mItem;
  }

  /**
   * A non-null root supplies layout parameters. attachToRoot true also adds the inflated view to
   * that root.
   */
  @NonNull
  public static ItemSingingSkillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSingingSkillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id and returns the binding typed by the explicit generic argument.
    return ViewDataBinding.<ItemSingingSkillDetailBinding>inflateInternal(inflater, R.layout.item_singing_skill_detail, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent, through the default component.
   */
  @NonNull
  public static ItemSingingSkillDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSingingSkillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root with attach false yields a view without parent layout parameters.
    return ViewDataBinding.<ItemSingingSkillDetailBinding>inflateInternal(inflater, R.layout.item_singing_skill_detail, null, false, component);
  }

  @NonNull
  public static ItemSingingSkillDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSingingSkillDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes bind returns the binding generated for item_singing_skill_detail.
    return (ItemSingingSkillDetailBinding)bind(component, view, R.layout.item_singing_skill_detail);
  }
}
