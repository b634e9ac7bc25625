/*
 * Exposes the three buttons of dialog_ringtone_options and the factories that inflate or bind the
 * layout. Every factory reaches ViewDataBinding with R.layout.dialog_ringtone_options. When the
 * caller passes no component, DataBindingUtil's default component is supplied. There are no
 * variables or setters, so this class only carries view references for the code that builds the
 * menu.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.R;

/**
 * Views of dialog_ringtone_options, the bottom menu. No variables: the caller sets the three
 * clicks.
 */
public abstract class DialogRingtoneOptionsBinding extends ViewDataBinding {
  /**
   * Final; the constructor sets it once from the inflated layout.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSetAlarmRingtone;

  @NonNull
  public final TextView btnSetPhoneRingtone;

  /**
   * All three views are TextViews, so the order btnCancel, btnSetAlarmRingtone,
   * btnSetPhoneRingtone must be kept by hand; a swap still compiles but binds the wrong button.
   */
  protected DialogRingtoneOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnSetAlarmRingtone, TextView btnSetPhoneRingtone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSetAlarmRingtone = btnSetAlarmRingtone;
    this.btnSetPhoneRingtone = btnSetPhoneRingtone;
  }

  /**
   * With attachToRoot true the view is added to root; with false, root is used only for layout
   * parameters.
   */
  @NonNull
  public static DialogRingtoneOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRingtoneOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_ringtone_options and returns the binding made for it.
    return ViewDataBinding.<DialogRingtoneOptionsBinding>inflateInternal(inflater, R.layout.dialog_ringtone_options, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRingtoneOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRingtoneOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogRingtoneOptionsBinding>inflateInternal(inflater, R.layout.dialog_ringtone_options, null, false, component);
  }

  /**
   * The view must be the root of an inflated dialog_ringtone_options layout.
   */
  public static DialogRingtoneOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRingtoneOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view comes from dialog_ringtone_options.
    return (DialogRingtoneOptionsBinding)bind(component, view, R.layout.dialog_ringtone_options);
  }
}
