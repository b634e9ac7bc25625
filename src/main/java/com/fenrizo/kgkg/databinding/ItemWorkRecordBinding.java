/*
 * Base binding for the item_work_record row, showing one MusicRecordEntity. It exposes the root
 * layout and the check, cover, play, date, duration and title views, and keeps the record in a
 * Bindable field. Its static inflate and bind factories are fixed to R.layout.item_work_record,
 * and the library supplies ItemWorkRecordBindingImpl to fill the fields.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeImageView;
import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.room.MusicRecordEntity;

public abstract class ItemWorkRecordBinding extends ViewDataBinding {
  /**
   * Here the root view itself is kept as a field, unlike the song rows, where the root is held
   * privately by the subclass.
   */
  public final LinearLayout itemRoot;

  public final ImageView ivCheck;

  public final ShapeImageView ivCover;

  public final ImageView ivPlay;

  public final TextView tvDate;

  public final TextView tvDuration;

  public final TextView tvTitle;

  /**
   * Set through the subclass's setViewModel; the subclass binds only the title text from it.
   */
  @Bindable
  protected MusicRecordEntity mViewModel;

  /**
   * Receives the seven views already resolved from the layout, in the order the Impl's bindings
   * array supplies them.
   */
  protected ItemWorkRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemRoot, ImageView ivCheck, ShapeImageView ivCover, ImageView ivPlay,
      TextView tvDate, TextView tvDuration, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemRoot = itemRoot;
    this.ivCheck = ivCheck;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(MusicRecordEntity viewModel);

  public MusicRecordEntity getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemWorkRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, then the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWorkRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new row is added to root.
    return ViewDataBinding.<ItemWorkRecordBinding>inflateInternal(inflater, R.layout.item_work_record, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWorkRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWorkRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attachment.
    return ViewDataBinding.<ItemWorkRecordBinding>inflateInternal(inflater, R.layout.item_work_record, null, false, component);
  }

  public static ItemWorkRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWorkRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view; the cast holds only if the view came from item_work_record.
    return (ItemWorkRecordBinding)bind(component, view, R.layout.item_work_record);
  }
}
