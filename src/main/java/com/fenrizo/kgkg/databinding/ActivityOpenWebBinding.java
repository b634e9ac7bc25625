/*
 * Exposes the web page screen's title TextView and WebView as public fields and holds two bindable
 * variables, the OpenWebActivity page and its OpenWebViewModel. The concrete subclass supplies the
 * setters; callers set the variables after building the binding with a static inflate or bind
 * overload, each of which passes R.layout.activity_open_web to ViewDataBinding. The getters only
 * return the last stored value, which is null until a setter runs.
 */
package com.fenrizo.kgkg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrizo.kgkg.R;
import com.fenrizo.kgkg.web.OpenWebActivity;
import com.fenrizo.kgkg.web.OpenWebViewModel;

/**
 * Binding for activity_open_web: the title and the web view, with this page and its view model
 * as variables.
 */
public abstract class ActivityOpenWebBinding extends ViewDataBinding {

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webview;

  /**
   * Read by the subclass's executeBindings to build the click actions; with a null page both
   * actions are null.
   */
  @Bindable
  protected OpenWebActivity mPage;

  /**
   * Written by setViewModel and returned by getViewModel.
   */
  @Bindable
  protected OpenWebViewModel mViewModel;

  protected ActivityOpenWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   TextView tvTitle, WebView webview) {
    // The field count passed up is 0, so no observable fields are tracked for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.webview = webview;
  }

  /**
   * The subclass stores the page, marks it dirty and schedules a rebind so the click actions
   * follow the new page.
   */
  public abstract void setPage(@Nullable OpenWebActivity page);

  @Nullable
  public OpenWebActivity getPage() {
    return mPage;
  }

  /**
   * The subclass only stores the value; it schedules no rebind.
   */
  public abstract void setViewModel(@Nullable OpenWebViewModel viewModel);

  @Nullable
  public OpenWebViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityOpenWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component, and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOpenWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOpenWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, and the layout id decides the binding class that is built.
    return ViewDataBinding.<ActivityOpenWebBinding>inflateInternal(inflater, R.layout.activity_open_web, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityOpenWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityOpenWebBinding>inflateInternal(inflater, R.layout.activity_open_web, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_open_web layout.
   */
  @NonNull
  public static ActivityOpenWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOpenWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_open_web.
    return (ActivityOpenWebBinding)bind(component, view, R.layout.activity_open_web);
  }
}
