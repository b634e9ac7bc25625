/*
 * Exposes the sing-song card layout as a binding with three views (cover, play icon and title) and
 * no bindable variables. Callers fill these views themselves through the public fields. The static
 * methods either inflate the layout, with or without a parent, or wrap an existing view of it. The
 * overloads without a component use the default binding component.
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

public abstract class ItemSingSongCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives the views from the concrete binding. The local field count tells the base class how
   * many observable fields to track.
   */
  protected ItemSingSongCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCover, ImageView ivPlay, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.tvTitle = tvTitle;
  }

  /**
   * Supply the parent so the root gets its layout params. attachToRoot decides whether the view is
   * also added to that parent.
   */
  @NonNull
  public static ItemSingSongCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSingSongCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSingSongCardBinding>inflateInternal(inflater, R.layout.item_sing_song_card, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so no container layout params apply.
   */
  @NonNull
  public static ItemSingSongCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSingSongCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSingSongCardBinding>inflateInternal(inflater, R.layout.item_sing_song_card, null, false, component);
  }

  public static ItemSingSongCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base bind result for this layout, so view is expected to be the root of an inflated
   * item_sing_song_card hierarchy.
   */
  @Deprecated
  public static ItemSingSongCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSingSongCardBinding)bind(component, view, R.layout.item_sing_song_card);
  }
}
