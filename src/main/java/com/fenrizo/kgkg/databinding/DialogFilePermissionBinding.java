/*
 * Holds the six views of dialog_file_permission and offers the inflate and bind factories for the
 * layout. The views are two text views, two buttons, a text field and the LinearLayout root. All
 * factories end in ViewDataBinding with R.layout.dialog_file_permission and fall back to
 * DataBindingUtil's default component. No variables are declared, so the class holds only view
 * references and the dialog code fills in texts and handles clicks.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.R;

/**
 * Views of dialog_file_permission. No variables. llBgImg is the root, whose background callers may
 * replace; etFileName starts hidden and is shown only by the save-file dialogs.
 */
public abstract class DialogFilePermissionBinding extends ViewDataBinding {
  /**
   * Final, assigned once in the constructor from the inflated tree.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  /**
   * An EditText, so callers can read the typed name through getText.
   */
  @NonNull
  public final EditText etFileName;

  /**
   * The concrete binding passes the root view here, so changes to it affect the whole dialog.
   */
  @NonNull
  public final LinearLayout llBgImg;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * The argument order is btnCancel, btnConfirm, etFileName, llBgImg, tvContent, tvTitle. Four of
   * them are TextViews, so swapping two of those would still compile but bind the wrong view.
   */
  protected DialogFilePermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnConfirm, EditText etFileName, LinearLayout llBgImg,
      TextView tvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.etFileName = etFileName;
    this.llBgImg = llBgImg;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters.
   */
  @NonNull
  public static DialogFilePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFilePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_file_permission and returns its binding through inflateInternal.
    return ViewDataBinding.<DialogFilePermissionBinding>inflateInternal(inflater, R.layout.dialog_file_permission, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFilePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFilePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogFilePermissionBinding>inflateInternal(inflater, R.layout.dialog_file_permission, null, false, component);
  }

  /**
   * The view must be the root of an inflated dialog_file_permission layout.
   */
  public static DialogFilePermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFilePermissionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view from dialog_file_permission.
    return (DialogFilePermissionBinding)bind(component, view, R.layout.dialog_file_permission);
  }
}
