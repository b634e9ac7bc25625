/*
 * Base binding for the item_today_sing_list row. It exposes the cover, artist, go-sing and title
 * views as fields and keeps the current SongList in a Bindable field. The static inflate and bind
 * factories all pass this layout id, and the library builds the concrete
 * ItemTodaySingListBindingImpl that fills the fields. The two-argument inflate and the
 * one-argument bind fall back to the default binding component.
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
import com.hjq.shape.view.ShapeTextView;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.data.SongList;

public abstract class ItemTodaySingListBinding extends ViewDataBinding {
  public final ShapeImageView ivCover;

  public final TextView tvArtist;

  /**
   * Here the go-sing control is a ShapeTextView; in the song-list row it is an ImageView.
   */
  public final ShapeTextView tvGoSing;

  public final TextView tvTitle;

  @Bindable
  protected SongList mViewModel;

  /**
   * Called only by the subclass, with views already looked up from the inflated layout.
   */
  protected ItemTodaySingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeImageView ivCover, TextView tvArtist, ShapeTextView tvGoSing, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.tvArtist = tvArtist;
    this.tvGoSing = tvGoSing;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(SongList viewModel);

  public SongList getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemTodaySingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil and then goes through the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTodaySingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_today_sing_list under root and returns its binding;
    // attachToRoot decides whether the view is added to root.
    return ViewDataBinding.<ItemTodaySingListBinding>inflateInternal(inflater, R.layout.item_today_sing_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTodaySingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTodaySingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the row is inflated without being attached to anything.
    return ViewDataBinding.<ItemTodaySingListBinding>inflateInternal(inflater, R.layout.item_today_sing_list, null, false, component);
  }

  public static ItemTodaySingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTodaySingListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated; the cast holds only if the view came from
    // item_today_sing_list.
    return (ItemTodaySingListBinding)bind(component, view, R.layout.item_today_sing_list);
  }
}
