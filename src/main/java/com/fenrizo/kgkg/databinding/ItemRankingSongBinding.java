/*
 * Base type for the item_ranking_song layout. It exposes the cover, artist, rank, title and
 * tvGoSing views and holds two bindable variables: a SongList song and a String rank. The inflate
 * and bind factories work from the item_ranking_song layout id, and the overloads without a
 * component use DataBindingUtil.getDefaultComponent(). The subclass implements both setters and
 * decides how each variable reaches the views.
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

public abstract class ItemRankingSongBinding extends ViewDataBinding {
  @NonNull
  public final ShapeImageView ivCover;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final ImageView tvGoSing;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvSongName;

  @Bindable
  protected SongList mSong;

  @Bindable
  protected String mRank;

  protected ItemRankingSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeImageView ivCover, TextView tvArtist, ImageView tvGoSing, TextView tvRank,
      TextView tvSongName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.tvArtist = tvArtist;
    this.tvGoSing = tvGoSing;
    this.tvRank = tvRank;
    this.tvSongName = tvSongName;
  }

  public abstract void setSong(@Nullable SongList song);

  @Nullable
  public SongList getSong() {
    return mSong;
  }

  /**
   * Must store the rank and request a rebind; it is independent of setSong.
   */
  public abstract void setRank(@Nullable String rank);

  @Nullable
  public String getRank() {
    return mRank;
  }

  @NonNull
  public static ItemRankingSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRankingSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_ranking_song, attaching to root only when root is non-null and attachToRoot is
    // true.
    return ViewDataBinding.<ItemRankingSongBinding>inflateInternal(inflater, R.layout.item_ranking_song, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRankingSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRankingSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent; the caller adds the returned root view.
    return ViewDataBinding.<ItemRankingSongBinding>inflateInternal(inflater, R.layout.item_ranking_song, null, false, component);
  }

  public static ItemRankingSongBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRankingSongBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the item_ranking_song binding for an existing view, cast to this type.
    return (ItemRankingSongBinding)bind(component, view, R.layout.item_ranking_song);
  }
}
