/*
 * Declares the binding type for the hot-sing-rings item layout. Static helpers inflate
 * R.layout.item_hot_sing_rings or bind an existing view. Each instance exposes five child views
 * and a bindable SongList model. The constructor only stores the views it is handed. A subclass
 * finds them in the inflated tree, passes them in and implements setViewModel to push model values
 * into them. Helpers without a component argument forward to the default binding component.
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

import com.fenrizo.kgkg.R;

public abstract class ItemHotSingRingsBinding extends ViewDataBinding {
  @NonNull
  public static ItemHotSingRingsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHotSingRingsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // With attachToRoot false, the parent only supplies layout parameters, which suits list
    // adapters that attach rows themselves.
    return ViewDataBinding.<ItemHotSingRingsBinding>inflateInternal(inflater, R.layout.item_hot_sing_rings, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHotSingRingsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHotSingRingsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // With no parent the row is inflated detached and must be added to a hierarchy by the caller.
    return ViewDataBinding.<ItemHotSingRingsBinding>inflateInternal(inflater, R.layout.item_hot_sing_rings, null, false, component);
  }

  public static ItemHotSingRingsBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHotSingRingsBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    return (ItemHotSingRingsBinding)bind(component, view, R.layout.item_hot_sing_rings);
  }

  /**
   * Holds the last model given to setViewModel and is null until one is set. It is protected so
   * the implementation can read it when it updates the views.
   */
  @Bindable
  protected com.fenrizo.kgkg.data.SongList mViewModel;

  /**
   * The public final view references let callers reach the cover, the play icon and the three text
   * views directly. They stay fixed for the life of the binding.
   */
  @NonNull
  public final com.hjq.shape.view.ShapeImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvTagPrimary;

  @NonNull
  public final TextView tvTagSecondary;

  @NonNull
  public final TextView tvTitle;

  /**
   * The views arrive by position, so a subclass must pass them in exactly this order.
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected ItemHotSingRingsBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final com.hjq.shape.view.ShapeImageView ivCover,
      final ImageView ivPlay, final TextView tvTagPrimary, final TextView tvTagSecondary,
      final TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.tvTagPrimary = tvTagPrimary;
    this.tvTagSecondary = tvTagSecondary;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable com.fenrizo.kgkg.data.SongList ViewModel);

  @Nullable
  public com.fenrizo.kgkg.data.SongList getViewModel() {
    return mViewModel;
  }
}
