/*
 * Inflates or attaches the fragment_home layout and keeps typed references to its root, two lists
 * and rankings text, along with the HomeFragment page variable. Every inflate and bind overload
 * ends in either inflateInternal or the base bind with R.layout.fragment_home. Each passes the
 * default binding component unless one is supplied, so the result is the binding the library
 * builds for that layout, cast to this type. The page is stored by the abstract setPage and read
 * back through getPage.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.module.fragment.home.HomeFragment;

/**
 * Binding for fragment_home. The four entry views are private to the subclass; they reach the
 * page only through its click bindings.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {

  /**
   * These four views arrive already typed from the constructor and are final, so they stay the
   * same for the life of the binding.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RecyclerView rvHotSongs;

  @NonNull
  public final RecyclerView rvSongList;

  @NonNull
  public final TextView tvRankings;

  /**
   * Set through setPage, which also schedules the rebind of the click bindings.
   */
  @Bindable
  protected HomeFragment mPage;

  /**
   * _localFieldCount is the number of observed fields that the implementing class tracks for
   * change callbacks, and the views come from its slot array, already cast.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                LinearLayout llRoot, RecyclerView rvHotSongs,
                                RecyclerView rvSongList, TextView tvRankings) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llRoot = llRoot;
    this.rvHotSongs = rvHotSongs;
    this.rvSongList = rvSongList;
    this.tvRankings = tvRankings;
  }

  public abstract void setPage(@Nullable HomeFragment page);

  @Nullable
  public HomeFragment getPage() {
    // Returns whatever setPage last stored, or null before any call.
    return mPage;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default binding component; the overload below inflates with no parent and
    // does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                            boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the caller adds the view; with
    // true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                            boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_home and returns its binding; the cast narrows it
    // to this type.
    return (FragmentHomeBinding)ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentHomeBinding)ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_home layout.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {
    // Delegates with the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build for the view; the result is cast
    // to this type.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
