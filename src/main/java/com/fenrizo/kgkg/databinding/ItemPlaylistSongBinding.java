/*
 * Base type for the item_playlist_song layout. It exposes the play icon, cover, artist and title
 * views, holds a bindable SongList named viewModel, and provides inflate and bind factories over
 * that layout id. The short overloads pass DataBindingUtil.getDefaultComponent() to the component
 * overloads. The subclass implements setViewModel and maps the model's fields onto the four views.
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
import com.fenrizo.kgkg.data.SongList;

public abstract class ItemPlaylistSongBinding extends ViewDataBinding {
  @NonNull
  public final ShapeImageView ivPlay;

  @NonNull
  public final ShapeImageView ivSongCover;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvSongName;

  @Bindable
  protected SongList mViewModel;

  protected ItemPlaylistSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeImageView ivPlay, ShapeImageView ivSongCover, TextView tvArtist, TextView tvSongName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlay = ivPlay;
    this.ivSongCover = ivSongCover;
    this.tvArtist = tvArtist;
    this.tvSongName = tvSongName;
  }

  /**
   * Must store the model and schedule a rebind for the views to change.
   */
  public abstract void setViewModel(@Nullable SongList viewModel);

  @Nullable
  public SongList getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemPlaylistSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlaylistSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_playlist_song and returns its binding, adding the new view to root only when
    // root is non-null and attachToRoot is true.
    return ViewDataBinding.<ItemPlaylistSongBinding>inflateInternal(inflater, R.layout.item_playlist_song, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlaylistSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlaylistSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, leaving placement to the caller.
    return ViewDataBinding.<ItemPlaylistSongBinding>inflateInternal(inflater, R.layout.item_playlist_song, null, false, component);
  }

  public static ItemPlaylistSongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlaylistSongBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for this layout on an existing view, cast to this type.
    return (ItemPlaylistSongBinding)bind(component, view, R.layout.item_playlist_song);
  }
}
