/*
 * Abstract data binding for the popup_rings_tone layout. It exposes eleven typed, non-null view
 * references, which a concrete subclass passes once to the constructor. It also provides static
 * factories that either inflate the layout or attach to a view already inflated from it. Each
 * overload without a component argument forwards to its deprecated counterpart with
 * DataBindingUtil's default component. The deprecated overloads then hand the layout id to
 * ViewDataBinding, which builds the concrete binding.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeImageView;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.module.activity.rings.GlowLyricBoardView;

@SuppressWarnings("unused")
public abstract class PopupRingsToneBinding extends ViewDataBinding {
  @NonNull
  public final ShapeImageView ivAlbumArt;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ShapeLinearLayout ivDownload;

  @NonNull
  public final ImageView ivNeedle;

  @NonNull
  public final ShapeLinearLayout ivRingsTone;

  @NonNull
  public final GlowLyricBoardView lyricBoardView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final View viewDiscOuter;

  /**
   * Only a subclass calls this, with views it has already found in the inflated tree. The count of
   * observed local fields goes to ViewDataBinding unchanged.
   */
  protected PopupRingsToneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeImageView ivAlbumArt, ImageView ivBack, ShapeLinearLayout ivDownload,
      ImageView ivNeedle, ShapeLinearLayout ivRingsTone, GlowLyricBoardView lyricBoardView,
      SeekBar seekBar, TextView tvCurrentTime, TextView tvTitle, TextView tvTotalTime,
      View viewDiscOuter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAlbumArt = ivAlbumArt;
    this.ivBack = ivBack;
    this.ivDownload = ivDownload;
    this.ivNeedle = ivNeedle;
    this.ivRingsTone = ivRingsTone;
    this.lyricBoardView = lyricBoardView;
    this.seekBar = seekBar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTitle = tvTitle;
    this.tvTotalTime = tvTotalTime;
    this.viewDiscOuter = viewDiscOuter;
  }

  @NonNull
  public static PopupRingsToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupRingsToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates popup_rings_tone under root, attaching it only when attachToRoot is
    // true, and returns the binding created for that layout through the given component.
    return ViewDataBinding.<PopupRingsToneBinding>inflateInternal(inflater, R.layout.popup_rings_tone, root, attachToRoot, component);
  }

  @NonNull
  public static PopupRingsToneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PopupRingsToneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachment is false, so the root view comes back detached and the
    // caller must add it to a container.
    return ViewDataBinding.<PopupRingsToneBinding>inflateInternal(inflater, R.layout.popup_rings_tone, null, false, component);
  }

  public static PopupRingsToneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupRingsToneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having been inflated from popup_rings_tone, because
    // ViewDataBinding.bind chooses the binding by that layout id.
    return (PopupRingsToneBinding)bind(component, view, R.layout.popup_rings_tone);
  }
}
