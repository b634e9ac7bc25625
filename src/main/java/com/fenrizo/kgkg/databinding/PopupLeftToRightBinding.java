/*
 * Gives typed access to ten views of popup_left_to_right: the back, album-art and play-pause
 * icons, the ringtone and download rows, a seek bar, and the title, current-time, total-time and
 * download texts. The public final fields are set once by the constructor, from views that a
 * subclass has found. The static inflate methods create the view tree from
 * R.layout.popup_left_to_right through inflateInternal, and the bind methods wrap a tree that
 * already exists. The overloads without a component use DataBindingUtil's default.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.R;

/**
 * Views of popup_left_to_right, bound with bind(popupImplView). No variables: LeftToRightPopup
 * fills them from the player.
 */
public abstract class PopupLeftToRightBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAlbumArt;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPlayPause;

  /**
   * Typed as a LinearLayout, not an ImageView; code that casts it to an image view would fail at
   * runtime.
   */
  @NonNull
  public final LinearLayout ivRingsTone;

  @NonNull
  public final LinearLayout llDownload;

  /**
   * Range and progress are left to the caller; nothing in this class configures the seek bar.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvSongTitle;

  @NonNull
  public final TextView tvTotalTime;

  /**
   * Parameters arrive in alphabetical order of field name; a subclass must pass each view in the
   * matching position, or a view lands in another field of the same type without any compile
   * error.
   */
  protected PopupLeftToRightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAlbumArt, ImageView ivBack, ImageView ivPlayPause, LinearLayout ivRingsTone,
      LinearLayout llDownload, SeekBar seekBar, TextView tvCurrentTime, TextView tvDownload,
      TextView tvSongTitle, TextView tvTotalTime) {
    // Registers the root and the observed-field count with ViewDataBinding before any field is
    // set.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAlbumArt = ivAlbumArt;
    this.ivBack = ivBack;
    this.ivPlayPause = ivPlayPause;
    this.ivRingsTone = ivRingsTone;
    this.llDownload = llDownload;
    this.seekBar = seekBar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDownload = tvDownload;
    this.tvSongTitle = tvSongTitle;
    this.tvTotalTime = tvTotalTime;
  }

  @NonNull
  public static PopupLeftToRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupLeftToRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates popup_left_to_right and returns its binding; with attachToRoot true, the view is
    // also added to root.
    return ViewDataBinding.<PopupLeftToRightBinding>inflateInternal(inflater, R.layout.popup_left_to_right, root, attachToRoot, component);
  }

  @NonNull
  public static PopupLeftToRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupLeftToRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the returned tree unattached, so the caller
    // decides where it goes.
    return ViewDataBinding.<PopupLeftToRightBinding>inflateInternal(inflater, R.layout.popup_left_to_right, null, false, component);
  }

  /**
   * The view must be the root of an inflated popup_left_to_right layout.
   */
  public static PopupLeftToRightBinding bind(@NonNull View view) {
    // Forwards with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupLeftToRightBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps the existing view against popup_left_to_right; the cast narrows the library's general
    // result to this type.
    return (PopupLeftToRightBinding)bind(component, view, R.layout.popup_left_to_right);
  }
}
