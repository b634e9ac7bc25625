/*
 * Exposes the ringtone list row: four views as fields, one bindable SongList held as the view
 * model, and static factories that inflate or bind the layout. setViewModel is abstract so the
 * subclass can store the value, mark it dirty and request a rebind. getViewModel returns the
 * stored value. The views refresh on the next binding pass, not inside the setter.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeImageView;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.data.SongList;

public abstract class ItemRingsToneListBinding extends ViewDataBinding {
  @NonNull
  public final ShapeImageView ivCover;

  @NonNull
  public final ImageView ivRingsSet;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvTitle;

  /**
   * Set through setViewModel, or through setVariable in the subclass, and read by the binding
   * pass.
   */
  @Bindable
  protected SongList mViewModel;

  /**
   * The views must be passed in this order; the subclass supplies them from fixed slots of its
   * mapped-views array.
   */
  protected ItemRingsToneListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeImageView ivCover, ImageView ivRingsSet, TextView tvArtist, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.ivRingsSet = ivRingsSet;
    this.tvArtist = tvArtist;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable SongList viewModel);

  @Nullable
  public SongList getViewModel() {
    return mViewModel;
  }

  /**
   * Passing the parent gives the root its layout params, and attachToRoot decides whether the root
   * is also added. The default binding component is used.
   */
  @NonNull
  public static ItemRingsToneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRingsToneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRingsToneListBinding>inflateInternal(inflater, R.layout.item_rings_tone_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRingsToneListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRingsToneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRingsToneListBinding>inflateInternal(inflater, R.layout.item_rings_tone_list, null, false, component);
  }

  /**
   * Binds to an existing root view of this layout instead of inflating one.
   */
  public static ItemRingsToneListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRingsToneListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRingsToneListBinding)bind(component, view, R.layout.item_rings_tone_list);
  }
}
