/*
 * Exposes the song row of a ranking list: five views as public fields, one bindable SongList, and
 * static factories that inflate or bind the layout. setSong is abstract so a subclass can record
 * the change and schedule a rebind, while getSong just returns the stored value. The subclass
 * writes data only into the cover and title. The play icon and the two tag labels are handed out
 * as fields for callers to use directly.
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

public abstract class ItemRingsRankSongBinding extends ViewDataBinding {
  @NonNull
  public final ShapeImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvTagPrimary;

  @NonNull
  public final TextView tvTagSecondary;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass setter stores this value; getSong and the binding pass read it.
   */
  @Bindable
  protected SongList mSong;

  /**
   * The views arrive in this fixed order. The subclass casts them from its mapped-views array in
   * the same order, so changing the parameters here means changing those casts too.
   */
  protected ItemRingsRankSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeImageView ivCover, ImageView ivPlay, TextView tvTagPrimary, TextView tvTagSecondary,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.tvTagPrimary = tvTagPrimary;
    this.tvTagSecondary = tvTagSecondary;
    this.tvTitle = tvTitle;
  }

  public abstract void setSong(@Nullable SongList song);

  @Nullable
  public SongList getSong() {
    return mSong;
  }

  /**
   * Passing the parent lets the root take its layout params, and attachToRoot controls whether the
   * root is also added to it. The overload without a component uses the default component.
   */
  @NonNull
  public static ItemRingsRankSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRingsRankSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRingsRankSongBinding>inflateInternal(inflater, R.layout.item_rings_rank_song, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRingsRankSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRingsRankSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRingsRankSongBinding>inflateInternal(inflater, R.layout.item_rings_rank_song, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout instead of creating a new hierarchy.
   */
  public static ItemRingsRankSongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRingsRankSongBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRingsRankSongBinding)bind(component, view, R.layout.item_rings_rank_song);
  }
}
