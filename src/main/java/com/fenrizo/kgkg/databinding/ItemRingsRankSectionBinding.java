/*
 * Declares the public side of a ranking-section row layout: two views exposed as fields, four
 * bindable values (a RingsRankSection item plus three strings), and static factories that inflate
 * or bind the layout. The setters are abstract, so a subclass decides how a new value is stored,
 * marked dirty and scheduled for a rebind. The getters here only read the protected fields.
 * Callers get an instance from inflate or bind and then call the setters. The views change on the
 * next binding pass, not inside the setter.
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
import com.fenrizo.kgkg.data.RingsRankSection;

public abstract class ItemRingsRankSectionBinding extends ViewDataBinding {
  @NonNull
  public final ShapeImageView ivCover;

  @NonNull
  public final TextView tvSeeAll;

  /**
   * The subclass setter writes this field; getItem and the binding pass read it back.
   */
  @Bindable
  protected RingsRankSection mItem;

  @Bindable
  protected String mFirst;

  @Bindable
  protected String mSecond;

  @Bindable
  protected String mThird;

  /**
   * _localFieldCount is how many observable fields the base class tracks. The view arguments are
   * the ones the subclass casts out of its mapped-views array, in this order.
   */
  protected ItemRingsRankSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeImageView ivCover, TextView tvSeeAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.tvSeeAll = tvSeeAll;
  }

  public abstract void setItem(@Nullable RingsRankSection item);

  @Nullable
  public RingsRankSection getItem() {
    return mItem;
  }

  public abstract void setFirst(@Nullable String first);

  @Nullable
  public String getFirst() {
    return mFirst;
  }

  public abstract void setSecond(@Nullable String second);

  @Nullable
  public String getSecond() {
    return mSecond;
  }

  public abstract void setThird(@Nullable String third);

  @Nullable
  public String getThird() {
    return mThird;
  }

  /**
   * Uses the default binding component. Passing a parent lets the inflated root take that parent's
   * layout params, and attachToRoot decides whether the root is also added to it.
   */
  @NonNull
  public static ItemRingsRankSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRingsRankSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRingsRankSectionBinding>inflateInternal(inflater, R.layout.item_rings_rank_section, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static ItemRingsRankSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRingsRankSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRingsRankSectionBinding>inflateInternal(inflater, R.layout.item_rings_rank_section, null, false, component);
  }

  /**
   * Wraps a view that already holds this layout's inflated hierarchy instead of inflating a new
   * one.
   */
  public static ItemRingsRankSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRingsRankSectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRingsRankSectionBinding)bind(component, view, R.layout.item_rings_rank_section);
  }
}
