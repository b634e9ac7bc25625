/*
 * Base binding for the item_work_list_song row, with fields for the song cover, artist and
 * song-name views and a Bindable SongList. Its static inflate and bind factories all use
 * R.layout.item_work_list_song. The library returns the ItemWorkListSongBindingImpl subclass,
 * which fills the view fields through the protected constructor and implements setViewModel.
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

public abstract class ItemWorkListSongBinding extends ViewDataBinding {
  public final ShapeImageView ivSongCover;

  public final TextView tvArtist;

  /**
   * Shows the item's title; the Impl binds getTitle to this view.
   */
  public final TextView tvSongName;

  /**
   * Set by the subclass's setViewModel and read back through getViewModel.
   */
  @Bindable
  protected SongList mViewModel;

  /**
   * The views arrive already resolved from the inflated layout; this class only stores them.
   */
  protected ItemWorkListSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeImageView ivSongCover, TextView tvArtist, TextView tvSongName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSongCover = ivSongCover;
    this.tvArtist = tvArtist;
    this.tvSongName = tvSongName;
  }

  public abstract void setViewModel(SongList viewModel);

  public SongList getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemWorkListSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component from DataBindingUtil, then the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWorkListSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated row is added to root or only uses it for layout
    // parameters.
    return ViewDataBinding.<ItemWorkListSongBinding>inflateInternal(inflater, R.layout.item_work_list_song, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWorkListSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWorkListSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<ItemWorkListSongBinding>inflateInternal(inflater, R.layout.item_work_list_song, null, false, component);
  }

  public static ItemWorkListSongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWorkListSongBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view; the cast holds only if the view was inflated from
    // item_work_list_song.
    return (ItemWorkListSongBinding)bind(component, view, R.layout.item_work_list_song);
  }
}
