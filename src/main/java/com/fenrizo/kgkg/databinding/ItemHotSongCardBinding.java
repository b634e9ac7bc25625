/*
 * Declares the binding type for the hot-song-card item layout. Static helpers inflate
 * R.layout.item_hot_song_card or bind an existing view. Each instance keeps a bindable SongList
 * named song and exposes one public play-icon view. A subclass supplies that view through the
 * constructor and implements setSong to push the model into the card's other views.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.data.SongList;

public abstract class ItemHotSongCardBinding extends ViewDataBinding {
  @NonNull
  public static ItemHotSongCardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHotSongCardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // With attachToRoot false, the parent only supplies layout parameters, and the caller attaches
    // the card later.
    return ViewDataBinding.<ItemHotSongCardBinding>inflateInternal(inflater, R.layout.item_hot_song_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHotSongCardBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHotSongCardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // With no parent the card is inflated detached, so its root must be added to a hierarchy by
    // the caller.
    return ViewDataBinding.<ItemHotSongCardBinding>inflateInternal(inflater, R.layout.item_hot_song_card, null, false, component);
  }

  public static ItemHotSongCardBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHotSongCardBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    return (ItemHotSongCardBinding)bind(component, view, R.layout.item_hot_song_card);
  }

  /**
   * Holds the last value passed to setSong and is null until set. getSong returns it unchanged.
   */
  @Bindable
  protected SongList mSong;

  /**
   * Only the play icon is public. The implementation keeps the card's cover and title views
   * private.
   */
  @NonNull
  public final ImageView ivPlay;

  /**
   * _localFieldCount is passed up as the number of observable fields the base class tracks.
   */
  protected ItemHotSongCardBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final ImageView ivPlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlay = ivPlay;
  }

  public abstract void setSong(@Nullable SongList Song);

  @Nullable
  public SongList getSong() {
    return mSong;
  }
}
