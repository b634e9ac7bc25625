/*
 * Exposes the cover, play and set-rings icons and the title and artist texts of
 * layout_global_bottom_player as public final fields. Instances come from two kinds of static
 * method. The inflate methods pass R.layout.layout_global_bottom_player to inflateInternal. The
 * bind methods attach to a view already inflated from that layout. Each overload without a
 * component argument forwards DataBindingUtil's default component to its deprecated counterpart.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.R;

/**
 * Views of layout_global_bottom_player. No variables. GlobalBottomPlayerManager inflates the layout
 * directly and finds these views by id; this class serves DataBindingUtil.
 */
public abstract class LayoutGlobalBottomPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivSetRings;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only by a subclass that has already looked up the five views; the parameters are in
   * alphabetical order of field name, not layout order.
   */
  protected LayoutGlobalBottomPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCover, ImageView ivPlay, ImageView ivSetRings, TextView tvArtist,
      TextView tvTitle) {
    // ViewDataBinding keeps one listener slot per observed field, sized by _localFieldCount; the
    // implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.ivSetRings = ivSetRings;
    this.tvArtist = tvArtist;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutGlobalBottomPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutGlobalBottomPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and builds its binding in one step; root may be null when attachToRoot
    // is false.
    return ViewDataBinding.<LayoutGlobalBottomPlayerBinding>inflateInternal(inflater, R.layout.layout_global_bottom_player, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutGlobalBottomPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutGlobalBottomPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false, so the caller adds
    // the view where it needs it.
    return ViewDataBinding.<LayoutGlobalBottomPlayerBinding>inflateInternal(inflater, R.layout.layout_global_bottom_player, null, false, component);
  }

  /**
   * The view must be the root of an inflated layout_global_bottom_player layout.
   */
  public static LayoutGlobalBottomPlayerBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutGlobalBottomPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps the view against the layout id through the library's binder lookup; the cast narrows
    // the general ViewDataBinding result.
    return (LayoutGlobalBottomPlayerBinding)bind(component, view, R.layout.layout_global_bottom_player);
  }
}
