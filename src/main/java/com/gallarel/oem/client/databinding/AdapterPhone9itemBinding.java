/*
 * Gives typed access to one page of nine card bindings and offers the same ways to get it as the
 * other page bindings: inflate R.layout.adapter_phone_9item fresh, or wrap a view already inflated
 * from it. Each inflate and bind overload ends in ViewDataBinding. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). The nine final fields are numbered from 0,
 * layoutIndex0 to layoutIndex8, and are set once by the constructor. Each field is the binding of
 * one included layout_phone_9item card.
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
 * Binding for R.layout.adapter_phone_9item: one page of nine layout_phone_9item cards.
 */
public abstract class AdapterPhone9itemBinding extends ViewDataBinding {
  @NonNull
  public final LayoutPhone9itemBinding layoutIndex0;

  @NonNull
  public final LayoutPhone9itemBinding layoutIndex1;

  @NonNull
  public final LayoutPhone9itemBinding layoutIndex2;

  @NonNull
  public final LayoutPhone9itemBinding layoutIndex3;

  @NonNull
  public final LayoutPhone9itemBinding layoutIndex4;

  @NonNull
  public final LayoutPhone9itemBinding layoutIndex5;

  @NonNull
  public final LayoutPhone9itemBinding layoutIndex6;

  @NonNull
  public final LayoutPhone9itemBinding layoutIndex7;

  @NonNull
  public final LayoutPhone9itemBinding layoutIndex8;

  /**
   * The card parameters arrive in field order 0 to 8. _localFieldCount goes to ViewDataBinding to
   * size its table of observable local fields; the implementing subclass passes 9, one per card.
   */
  protected AdapterPhone9itemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutPhone9itemBinding layoutIndex0, LayoutPhone9itemBinding layoutIndex1,
      LayoutPhone9itemBinding layoutIndex2, LayoutPhone9itemBinding layoutIndex3,
      LayoutPhone9itemBinding layoutIndex4, LayoutPhone9itemBinding layoutIndex5,
      LayoutPhone9itemBinding layoutIndex6, LayoutPhone9itemBinding layoutIndex7,
      LayoutPhone9itemBinding layoutIndex8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutIndex0 = layoutIndex0;
    this.layoutIndex1 = layoutIndex1;
    this.layoutIndex2 = layoutIndex2;
    this.layoutIndex3 = layoutIndex3;
    this.layoutIndex4 = layoutIndex4;
    this.layoutIndex5 = layoutIndex5;
    this.layoutIndex6 = layoutIndex6;
    this.layoutIndex7 = layoutIndex7;
    this.layoutIndex8 = layoutIndex8;
  }

  @NonNull
  public static AdapterPhone9itemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. With attachToRoot false, root only supplies layout
    // parameters and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPhone9itemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterPhone9itemBinding>inflateInternal(inflater, R.layout.adapter_phone_9item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterPhone9itemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPhone9itemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must place the returned root
    // itself.
    return ViewDataBinding.<AdapterPhone9itemBinding>inflateInternal(inflater, R.layout.adapter_phone_9item, null, false, component);
  }

  public static AdapterPhone9itemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterPhone9itemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that is the root of an adapter_phone_9item inflation.
    return (AdapterPhone9itemBinding)bind(component, view, R.layout.adapter_phone_9item);
  }
}
