/*
 * Exposes the lyric-singing layout's views as typed, non-null fields and keeps the page and view
 * model for layout expressions. The fields are filled once, in constructor order, from the
 * subclass's bindings array, so the order of the parameters here must match the casts there. Among
 * the fields only btnSing is also written by an expression; the title view that the other
 * expression sets is held by the subclass and has no field here. A binding comes from inflating
 * the layout through an inflate overload or from wrapping a root that is already inflated with
 * bind.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.module.activity.rings.LrcFullActivity;
import com.fenrizo.kgkg.module.activity.rings.LrcFullViewModel;

/**
 * Binding for activity_lrc_full: the lyric area, the countdown, the song card with its sing
 * button, the recording bar, the finished-take bar and the tuning panel, with this page and
 * its view model as variables.
 */
public abstract class ActivityLrcFullBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout btnComplete;

  @NonNull
  public final TextView btnRecord;

  /**
   * The subclass binds this button's click to page.startPreparePlay(), so it is both a handle and
   * the target of an expression.
   */
  @NonNull
  public final TextView btnSing;

  @NonNull
  public final TextView completeBottomTime;

  @NonNull
  public final TextView completeBtnComplete;

  @NonNull
  public final TextView completeCurrentTime;

  @NonNull
  public final ImageView completePlay;

  @NonNull
  public final LinearLayout completePreview;

  @NonNull
  public final TextView completeRecord;

  /**
   * Typed as a ProgressBar, so it takes no drag input; tuningSeekBar is the only SeekBar here.
   */
  @NonNull
  public final ProgressBar completeSeekBar;

  @NonNull
  public final TextView completeTotalTime;

  @NonNull
  public final LinearLayout completeView;

  @NonNull
  public final ImageView imgFinish;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llCountdown;

  @NonNull
  public final FrameLayout lyricContainer;

  @NonNull
  public final LinearLayout recordPlay;

  @NonNull
  public final LinearLayout recordView;

  @NonNull
  public final TextView recordVolume;

  @NonNull
  public final LinearLayout songCard;

  /**
   * Typed as a plain View, so callers get only View methods on it.
   */
  @NonNull
  public final View tuningMask;

  @NonNull
  public final LinearLayout tuningPanel;

  @NonNull
  public final SeekBar tuningSeekBar;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvPlay;

  /**
   * Written only through setPage in the subclass, which raises the bit that rewires the sing
   * click.
   */
  @Bindable
  protected LrcFullActivity mPage;

  /**
   * Written only through setViewModel in the subclass, which also moves the watch on the title's
   * LiveData.
   */
  @Bindable
  protected LrcFullViewModel mViewModel;

  /**
   * The view parameters run in alphabetical order of field name, the same order that the
   * subclass's casts follow.
   */
  protected ActivityLrcFullBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   LinearLayout btnComplete, TextView btnRecord,
                                   TextView btnSing, TextView completeBottomTime,
                                   TextView completeBtnComplete, TextView completeCurrentTime,
                                   ImageView completePlay, LinearLayout completePreview,
                                   TextView completeRecord, ProgressBar completeSeekBar,
                                   TextView completeTotalTime, LinearLayout completeView,
                                   ImageView imgFinish, ImageView ivBack,
                                   ImageView ivPlay, LinearLayout llCountdown,
                                   FrameLayout lyricContainer, LinearLayout recordPlay,
                                   LinearLayout recordView, TextView recordVolume,
                                   LinearLayout songCard, View tuningMask,
                                   LinearLayout tuningPanel, SeekBar tuningSeekBar,
                                   TextView tvCountdown, TextView tvFinish,
                                   TextView tvPlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnComplete = btnComplete;
    this.btnRecord = btnRecord;
    this.btnSing = btnSing;
    this.completeBottomTime = completeBottomTime;
    this.completeBtnComplete = completeBtnComplete;
    this.completeCurrentTime = completeCurrentTime;
    this.completePlay = completePlay;
    this.completePreview = completePreview;
    this.completeRecord = completeRecord;
    this.completeSeekBar = completeSeekBar;
    this.completeTotalTime = completeTotalTime;
    this.completeView = completeView;
    this.imgFinish = imgFinish;
    this.ivBack = ivBack;
    this.ivPlay = ivPlay;
    this.llCountdown = llCountdown;
    this.lyricContainer = lyricContainer;
    this.recordPlay = recordPlay;
    this.recordView = recordView;
    this.recordVolume = recordVolume;
    this.songCard = songCard;
    this.tuningMask = tuningMask;
    this.tuningPanel = tuningPanel;
    this.tuningSeekBar = tuningSeekBar;
    this.tvCountdown = tvCountdown;
    this.tvFinish = tvFinish;
    this.tvPlay = tvPlay;
  }

  /**
   * The implementation stores the page and schedules a pass that rebinds the sing click.
   */
  public abstract void setPage(@Nullable LrcFullActivity page);

  @Nullable
  public LrcFullActivity getPage() {
    return mPage;
  }

  /**
   * The implementation stores the view model and schedules a pass that re-reads the title.
   */
  public abstract void setViewModel(@Nullable LrcFullViewModel viewModel);

  @Nullable
  public LrcFullViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLrcFullBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component, and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLrcFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Routes through the deprecated overload with the default component; root and attachToRoot are
    // handled as in LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLrcFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLrcFullBinding>inflateInternal(inflater, R.layout.activity_lrc_full, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityLrcFullBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so LayoutInflater has no parent to build layout params for the
    // root, and the root is not attached.
    return ViewDataBinding.<ActivityLrcFullBinding>inflateInternal(inflater, R.layout.activity_lrc_full, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_lrc_full layout.
   */
  @NonNull
  public static ActivityLrcFullBinding bind(@NonNull View view) {
    // Delegates with the default component to the overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLrcFullBinding bind(@NonNull View view, @Nullable Object component) {
    // Library lookup by layout id, with the result cast to this type.
    return (ActivityLrcFullBinding)bind(component, view, R.layout.activity_lrc_full);
  }
}
