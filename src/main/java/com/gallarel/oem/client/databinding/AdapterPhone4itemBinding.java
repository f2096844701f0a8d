/*
 * Gives typed access to one page that holds four card bindings, and offers the usual ways to get
 * that page: inflate the layout fresh, or wrap a view already inflated from it. Every inflate and
 * bind overload ends in ViewDataBinding with R.layout.adapter_phone_4item. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). The four final fields are set once by the
 * constructor, and callers reach each card's views through layoutIndex1 to layoutIndex4.
 */
package com.gallarel.oem.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallarel.oem.client.R;

/**
 * Binding for R.layout.adapter_phone_4item: one page of four layout_phone_4item cards.
 */
public abstract class AdapterPhone4itemBinding extends ViewDataBinding {
  @NonNull
  public final LayoutPhone4itemBinding layoutIndex1;

  @NonNull
  public final LayoutPhone4itemBinding layoutIndex2;

  @NonNull
  public final LayoutPhone4itemBinding layoutIndex3;

  @NonNull
  public final LayoutPhone4itemBinding layoutIndex4;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observable local
   * fields from it. The implementing subclass passes 4, one per card.
   */
  protected AdapterPhone4itemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutPhone4itemBinding layoutIndex1, LayoutPhone4itemBinding layoutIndex2,
      LayoutPhone4itemBinding layoutIndex3, LayoutPhone4itemBinding layoutIndex4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutIndex1 = layoutIndex1;
    this.layoutIndex2 = layoutIndex2;
    this.layoutIndex3 = layoutIndex3;
    this.layoutIndex4 = layoutIndex4;
  }

  @NonNull
  public static AdapterPhone4itemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form but with the default component. When attachToRoot is false,
    // root only supplies layout parameters and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPhone4itemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterPhone4itemBinding>inflateInternal(inflater, R.layout.adapter_phone_4item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterPhone4itemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPhone4itemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<AdapterPhone4itemBinding>inflateInternal(inflater, R.layout.adapter_phone_4item, null, false, component);
  }

  public static AdapterPhone4itemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterPhone4itemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an adapter_phone_4item inflation.
    return (AdapterPhone4itemBinding)bind(component, view, R.layout.adapter_phone_4item);
  }
}
