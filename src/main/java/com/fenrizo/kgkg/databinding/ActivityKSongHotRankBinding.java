/*
 * Declares the typed view handles and the two bindable variables of the hot-rank layout, plus the
 * static entry points that build a binding for it. Callers either inflate the layout or wrap a
 * root that is already inflated with bind. Both routes end in library calls that return an
 * instance of the subclass implementing the setters. The page and view model are stored here but
 * written only through those abstract setters, so the subclass can record which bindings need a
 * fresh pass.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.module.activity.home.KSongHotRankActivity;
import com.fenrizo.kgkg.module.activity.home.RankingsSongsViewModel;

/**
 * Binding for activity_k_song_hot_rank: the hot chart's header with its title and the full song
 * list, with this page and its view model as variables.
 */
public abstract class ActivityKSongHotRankBinding extends ViewDataBinding {

  /**
   * The three view fields are set once in the constructor and are non-null for the life of the
   * binding; each comes from a view found by its id.
   */
  @NonNull
  public final FrameLayout headerView;

  @NonNull
  public final RecyclerView rvSongs;

  @NonNull
  public final TextView tvTitle;

  /**
   * Read back by getPage; written only by the subclass's setPage, which also schedules the rebind.
   */
  @Bindable
  protected KSongHotRankActivity mPage;

  @Bindable
  protected RankingsSongsViewModel mViewModel;

  protected ActivityKSongHotRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout headerView, RecyclerView rvSongs, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerView = headerView;
    this.rvSongs = rvSongs;
    this.tvTitle = tvTitle;
  }

  public abstract void setPage(@Nullable KSongHotRankActivity page);

  @Nullable
  public KSongHotRankActivity getPage() {
    return mPage;
  }

  /**
   * The subclass only stores the view model; setting it schedules no rebind.
   */
  public abstract void setViewModel(@Nullable RankingsSongsViewModel viewModel);

  @Nullable
  public RankingsSongsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityKSongHotRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the inflated root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityKSongHotRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKSongHotRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Library inflation by layout id; the root and attachToRoot arguments behave as they do in
    // LayoutInflater.
    return ViewDataBinding.<ActivityKSongHotRankBinding>inflateInternal(inflater, R.layout.activity_k_song_hot_rank, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityKSongHotRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityKSongHotRankBinding>inflateInternal(inflater, R.layout.activity_k_song_hot_rank, null, false, component);
  }

  @NonNull
  public static ActivityKSongHotRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKSongHotRankBinding bind(@NonNull View view, @Nullable Object component) {
    // Library lookup by layout id, cast to this type; the view is expected to be the root of this
    // layout.
    return (ActivityKSongHotRankBinding)bind(component, view, R.layout.activity_k_song_hot_rank);
  }
}
