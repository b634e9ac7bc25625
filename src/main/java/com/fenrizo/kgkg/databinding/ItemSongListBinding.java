/*
 * Binds the item_song_list layout to a SongList held in mViewModel. It exposes the cover image,
 * artist and title texts and an ImageView named tvGoSing as public final fields. The static
 * inflate and bind overloads create or attach the binding by layout id through ViewDataBinding.
 * The variants without a component pass DataBindingUtil's default component. setViewModel is
 * abstract and is supplied by the generated subclass. getViewModel returns the stored model, or
 * null if none was set.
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

public abstract class ItemSongListBinding extends ViewDataBinding {
  @NonNull
  public final ShapeImageView ivCover;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final ImageView tvGoSing;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected SongList mViewModel;

  /**
   * Stores the four resolved views. _localFieldCount is passed straight to ViewDataBinding.
   */
  protected ItemSongListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeImageView ivCover, TextView tvArtist, ImageView tvGoSing, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.tvArtist = tvArtist;
    this.tvGoSing = tvGoSing;
    this.tvTitle = tvTitle;
  }

  /**
   * Declared abstract, so the generated subclass decides how the model reaches the views.
   */
  public abstract void setViewModel(@Nullable SongList viewModel);

  @Nullable
  public SongList getViewModel() {
    return mViewModel;
  }

  /**
   * A non-null root supplies layout parameters. attachToRoot true also adds the inflated view to
   * it.
   */
  @NonNull
  public static ItemSongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSongListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates item_song_list by id and returns the binding typed by the explicit generic
    // argument.
    return ViewDataBinding.<ItemSongListBinding>inflateInternal(inflater, R.layout.item_song_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSongListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSongListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and attach false, the view has no parent and no parent layout parameters.
    return ViewDataBinding.<ItemSongListBinding>inflateInternal(inflater, R.layout.item_song_list, null, false, component);
  }

  @NonNull
  public static ItemSongListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSongListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding returned for item_song_list is an ItemSongListBinding.
    return (ItemSongListBinding)bind(component, view, R.layout.item_song_list);
  }
}
