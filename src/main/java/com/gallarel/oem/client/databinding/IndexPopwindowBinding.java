/*
 * Exposes the pop-up menu layout's root and its two text entries as final fields set once by the
 * protected constructor. Callers obtain an instance through the inflate or bind overloads. All of
 * these end in a ViewDataBinding call with R.layout.index_popwindow and cast the result to this
 * type.
 */
package com.gallarel.oem.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallarel.oem.client.R;

/**
 * Binding for R.layout.index_popwindow: the full-screen root and its two menu entries.
 */
public abstract class IndexPopwindowBinding extends ViewDataBinding {
  @NonNull
  public final TextView indexAddPhoneTv;

  @NonNull
  public final TextView indexAddTimeTv;

  @NonNull
  public final FrameLayout parent;

  /**
   * The root FrameLayout arrives last as parent. Subclasses must keep this order because fields
   * are matched by position, not by name.
   */
  protected IndexPopwindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView indexAddPhoneTv, TextView indexAddTimeTv, FrameLayout parent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indexAddPhoneTv = indexAddPhoneTv;
    this.indexAddTimeTv = indexAddTimeTv;
    this.parent = parent;
  }

  @NonNull
  public static IndexPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IndexPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root at once. With false, a non-null root
    // only supplies layout params.
    return ViewDataBinding.<IndexPopwindowBinding>inflateInternal(inflater, R.layout.index_popwindow, root, attachToRoot, component);
  }

  @NonNull
  public static IndexPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IndexPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IndexPopwindowBinding>inflateInternal(inflater, R.layout.index_popwindow, null, false, component);
  }

  public static IndexPopwindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IndexPopwindowBinding bind(@NonNull View view, @Nullable Object component) {
    // Used on a view that is already inflated; the default-component overload above forwards here.
    return (IndexPopwindowBinding)bind(component, view, R.layout.index_popwindow);
  }
}
