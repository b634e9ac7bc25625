/*
 * Binds the item_song layout only for view access, with no data variable. It exposes the cover
 * image, artist, rank and title text views and an ImageView named tvTag as public final fields.
 * The static inflate and bind overloads create or attach the binding by layout id. The variants
 * without a component pass DataBindingUtil's default component. Callers fill the exposed views
 * themselves.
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

public abstract class ItemSongBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final ImageView tvTag;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives the views resolved from the inflated layout and stores them in the public fields.
   * _localFieldCount is passed on to ViewDataBinding.
   */
  protected ItemSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCover, TextView tvArtist, TextView tvRank, ImageView tvTag, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.tvArtist = tvArtist;
    this.tvRank = tvRank;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  /**
   * A non-null root supplies layout parameters. attachToRoot true also adds the view to it.
   */
  @NonNull
  public static ItemSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Looks up the layout by id and returns the binding typed by the generic argument.
    return ViewDataBinding.<ItemSongBinding>inflateInternal(inflater, R.layout.item_song, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached: the root is null and attach is false.
   */
  @NonNull
  @Deprecated
  public static ItemSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemSongBinding>inflateInternal(inflater, R.layout.item_song, null, false, component);
  }

  @NonNull
  public static ItemSongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSongBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding returned for item_song is an ItemSongBinding.
    return (ItemSongBinding)bind(component, view, R.layout.item_song);
  }
}
