/*
 * Holds the heart and play icons and the title and artist texts of layout_floating_player as
 * public final fields, and offers static ways to get an instance. The inflate methods build the
 * view tree through inflateInternal with R.layout.layout_floating_player. The bind methods wrap a
 * view already inflated from that layout. Overloads without a component argument forward
 * DataBindingUtil's default component to their deprecated counterparts.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.R;

/**
 * Views of layout_floating_player. No variables: FloatingPlayerManager fills the texts and icon
 * from the player's LiveData.
 */
public abstract class LayoutFloatingPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHeart;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvTitle;

  /**
   * Subclasses pass views they have already found, in alphabetical order of field name;
   * _localFieldCount is the number of observed fields, and the implementation passes 0.
   */
  protected LayoutFloatingPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHeart, ImageView ivPlay, TextView tvArtist, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHeart = ivHeart;
    this.ivPlay = ivPlay;
    this.tvArtist = tvArtist;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutFloatingPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFloatingPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the view only takes layout params from root; with true it is also
    // added to root.
    return ViewDataBinding.<LayoutFloatingPlayerBinding>inflateInternal(inflater, R.layout.layout_floating_player, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFloatingPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFloatingPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root has no parent and no
    // layout params taken from one.
    return ViewDataBinding.<LayoutFloatingPlayerBinding>inflateInternal(inflater, R.layout.layout_floating_player, null, false, component);
  }

  /**
   * The view must be the root of an inflated layout_floating_player layout.
   */
  public static LayoutFloatingPlayerBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFloatingPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for view against this layout id; the cast narrows the library's general
    // ViewDataBinding result to this type.
    return (LayoutFloatingPlayerBinding)bind(component, view, R.layout.layout_floating_player);
  }
}
