/*
 * Declares the binding type for the music-card item layout. Static helpers inflate
 * R.layout.item_music_card or bind an existing view. Each instance exposes five views of the card
 * and a bindable SongList model. The constructor stores the views passed to it in parameter order,
 * and setViewModel is left abstract for a subclass that writes model values into them. Overloads
 * without a component argument forward to the default binding component.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeImageView;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.data.SongList;

public abstract class ItemMusicCardBinding extends ViewDataBinding {
  @NonNull
  public static ItemMusicCardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMusicCardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // With attachToRoot false, the parent only supplies layout parameters, and the caller attaches
    // the card later.
    return ViewDataBinding.<ItemMusicCardBinding>inflateInternal(inflater, R.layout.item_music_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMusicCardBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMusicCardBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // With no parent the card is inflated detached, so the caller must add its root to a
    // hierarchy.
    return ViewDataBinding.<ItemMusicCardBinding>inflateInternal(inflater, R.layout.item_music_card, null, false, component);
  }

  public static ItemMusicCardBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMusicCardBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The cast narrows the library's general binding type to this class for a view inflated from
    // item_music_card.
    return (ItemMusicCardBinding)bind(component, view, R.layout.item_music_card);
  }

  /**
   * Holds the last model given to setViewModel and is null until set. It is protected so a
   * subclass can read it when updating the views.
   */
  @Bindable
  protected SongList mViewModel;

  /**
   * The public final view fields let callers reach the cover container, cover, play icon, song
   * name and background view without looking them up, and they stay fixed for the binding's life.
   */
  @NonNull
  public final ConstraintLayout clCoverContainer;

  @NonNull
  public final ShapeImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvSongName;

  @NonNull
  public final View vVinylBg;

  /**
   * The views are assigned by position, so a subclass must pass them in this exact order.
   * _localFieldCount goes to the base class as the number of observable fields to track.
   */
  protected ItemMusicCardBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final ConstraintLayout clCoverContainer,
      final ShapeImageView ivCover, final ImageView ivPlay, final TextView tvSongName,
      final View vVinylBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCoverContainer = clCoverContainer;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.tvSongName = tvSongName;
    this.vVinylBg = vVinylBg;
  }

  public abstract void setViewModel(@Nullable SongList ViewModel);

  @Nullable
  public SongList getViewModel() {
    return mViewModel;
  }
}
