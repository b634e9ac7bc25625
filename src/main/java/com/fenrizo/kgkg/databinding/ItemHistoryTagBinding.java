/*
 * Declares the binding type for the history-tag item layout. Static helpers inflate
 * R.layout.item_history_tag or attach to a view already inflated from it. Each instance holds one
 * bindable keyword string, which a subclass stores and pushes into the view through setKeyword.
 * The overloads without a component argument forward to the default binding component.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.R;

public abstract class ItemHistoryTagBinding extends ViewDataBinding {
  @NonNull
  public static ItemHistoryTagBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHistoryTagBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // With attachToRoot false, root only supplies layout parameters. The generic inflateInternal
    // returns the binding typed as this class.
    return ViewDataBinding.<ItemHistoryTagBinding>inflateInternal(inflater, R.layout.item_history_tag, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHistoryTagBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHistoryTagBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // Without a parent the view is inflated detached, so the caller must add the binding's root
    // view to a hierarchy itself.
    return ViewDataBinding.<ItemHistoryTagBinding>inflateInternal(inflater, R.layout.item_history_tag, null, false, component);
  }

  public static ItemHistoryTagBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHistoryTagBinding bind(@NonNull final View view, @Nullable final Object component) {
    // The cast narrows the library's general binding type to this class for a view inflated from
    // item_history_tag.
    return (ItemHistoryTagBinding)bind(component, view, R.layout.item_history_tag);
  }

  /**
   * This field is protected so the implementation's setter can store it. getKeyword returns
   * whatever was last set, including null.
   */
  @Bindable
  protected String mKeyword;

  protected ItemHistoryTagBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setKeyword(@Nullable String Keyword);

  @Nullable
  public String getKeyword() {
    return mKeyword;
  }
}
