/*
 * Base type for the item_ordered_accompaniment_song layout. It holds the tvGoSing view and the
 * bindable song, and it offers static factories that either inflate the layout or attach to a view
 * already inflated from it. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). A subclass supplies setSong and decides how the song
 * reaches the views.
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

import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.data.SongList;

public abstract class ItemOrderedAccompanimentSongBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvGoSing;

  @Bindable
  protected SongList mSong;

  protected ItemOrderedAccompanimentSongBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvGoSing) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGoSing = tvGoSing;
  }

  /**
   * Implementations must store the song and request a rebind; a plain field write would leave the
   * views stale.
   */
  public abstract void setSong(@Nullable SongList song);

  @Nullable
  public SongList getSong() {
    return mSong;
  }

  @NonNull
  public static ItemOrderedAccompanimentSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrderedAccompanimentSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns its binding; when root is non-null and
    // attachToRoot is true, the new view is added to root.
    return ViewDataBinding.<ItemOrderedAccompanimentSongBinding>inflateInternal(inflater, R.layout.item_ordered_accompaniment_song, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrderedAccompanimentSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrderedAccompanimentSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller places the returned root view itself.
    return ViewDataBinding.<ItemOrderedAccompanimentSongBinding>inflateInternal(inflater, R.layout.item_ordered_accompaniment_song, null, false, component);
  }

  public static ItemOrderedAccompanimentSongBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOrderedAccompanimentSongBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for this layout id on the given view and casts it to this
    // type.
    return (ItemOrderedAccompanimentSongBinding)bind(component, view, R.layout.item_ordered_accompaniment_song);
  }
}
