/*
 * Binds the item_song_card layout to a SongList held in mViewModel. It exposes the card
 * background, artist and cover images, play icon, artist row, both name texts and the vinyl
 * background as public final fields. The static inflate and bind overloads create or attach the
 * binding by layout id, defaulting to DataBindingUtil's default component. setViewModel is
 * abstract: the generated subclass stores the model and schedules a rebind, and getViewModel
 * returns the stored value.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeImageView;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.data.SongList;

public abstract class ItemSongCardBinding extends ViewDataBinding {
  @NonNull
  public final ShapeConstraintLayout cardBg;

  @NonNull
  public final ShapeImageView ivArtist;

  @NonNull
  public final ShapeImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llArtist;

  @NonNull
  public final TextView tvArtistName;

  @NonNull
  public final TextView tvSongName;

  @NonNull
  public final ConstraintLayout vVinylBg;

  @Bindable
  protected SongList mViewModel;

  /**
   * Eight views are passed in and stored. Some of them are bound to data in the subclass, while
   * others are only exposed for callers.
   */
  protected ItemSongCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeConstraintLayout cardBg, ShapeImageView ivArtist, ShapeImageView ivCover,
      ImageView ivPlay, LinearLayout llArtist, TextView tvArtistName, TextView tvSongName,
      ConstraintLayout vVinylBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardBg = cardBg;
    this.ivArtist = ivArtist;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.llArtist = llArtist;
    this.tvArtistName = tvArtistName;
    this.tvSongName = tvSongName;
    this.vVinylBg = vVinylBg;
  }

  /**
   * The implementation stores the model and requests a rebind. The views update on the next
   * executeBindings, not during this call.
   */
  public abstract void setViewModel(@Nullable SongList viewModel);

  @Nullable
  public SongList getViewModel() {
    return mViewModel;
  }

  /**
   * A non-null root supplies layout parameters. attachToRoot true also adds the view to it.
   */
  @NonNull
  public static ItemSongCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSongCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id and returns the binding typed by the explicit generic argument.
    return ViewDataBinding.<ItemSongCardBinding>inflateInternal(inflater, R.layout.item_song_card, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent through the default component.
   */
  @NonNull
  public static ItemSongCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSongCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attach false, the view has no parent layout parameters.
    return ViewDataBinding.<ItemSongCardBinding>inflateInternal(inflater, R.layout.item_song_card, null, false, component);
  }

  @NonNull
  public static ItemSongCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSongCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind returning the binding generated for item_song_card.
    return (ItemSongCardBinding)bind(component, view, R.layout.item_song_card);
  }
}
