/*
 * Builds the binding for one collected playlist row from R.layout.item_collect_playlist_song, by
 * inflating a new row or wrapping an existing view. Each inflate overload reaches inflateInternal
 * with that layout id, and each bind overload reaches the base bind. Both pass the default binding
 * component unless a caller supplies one. The SongList reaches the row only through the subclass's
 * setViewModel, and getViewModel returns what that call last stored.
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

/**
 * Base type for a collected playlist row; exposes the selection image, cover, play icon, singer
 * and title views, and holds the SongList bound as viewModel.
 */
public abstract class ItemCollectPlaylistSongBinding extends ViewDataBinding {
  /**
   * The five views arrive already typed from the constructor and are final, so they stay the same
   * for the life of the binding.
   */
  @NonNull
  public final ShapeImageView cbSelect;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvSinger;

  @NonNull
  public final TextView tvSongName;

  /**
   * Set through setViewModel in the subclass, which also marks it dirty and schedules the rebind.
   */
  @Bindable
  protected SongList mViewModel;

  /**
   * _localFieldCount is how many observed fields the implementing class tracks, and the five views
   * come from its slot array, already cast.
   */
  protected ItemCollectPlaylistSongBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeImageView cbSelect, ImageView ivCover, ImageView ivPlay,
      TextView tvSinger, TextView tvSongName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSelect = cbSelect;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.tvSinger = tvSinger;
    this.tvSongName = tvSongName;
  }

  public abstract void setViewModel(@Nullable SongList viewModel);

  @Nullable
  public SongList getViewModel() {
    // Null until setViewModel has been called.
    return mViewModel;
  }

  @NonNull
  public static ItemCollectPlaylistSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the parent supplies the row's layout params without
    // adding it, which is the form a RecyclerView adapter needs.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCollectPlaylistSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument on inflateInternal gives the return type, so no cast is written here.
    return ViewDataBinding.<ItemCollectPlaylistSongBinding>inflateInternal(inflater, R.layout.item_collect_playlist_song, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCollectPlaylistSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row's root layout params are not resolved against any
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCollectPlaylistSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and a false attach flag return the row detached.
    return ViewDataBinding.<ItemCollectPlaylistSongBinding>inflateInternal(inflater, R.layout.item_collect_playlist_song, null, false, component);
  }

  public static ItemCollectPlaylistSongBinding bind(@NonNull View view) {
    // Delegates with the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCollectPlaylistSongBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_collect_playlist_song; the result is cast to this type.
    return (ItemCollectPlaylistSongBinding)bind(component, view, R.layout.item_collect_playlist_song);
  }
}
