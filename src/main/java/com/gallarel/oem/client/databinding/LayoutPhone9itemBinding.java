/*
 * Gives typed access to nine views of one card in the nine-item layout. The field names and types
 * match LayoutPhone4itemBinding, but every call is keyed to R.layout.layout_phone_9item. The
 * protected constructor hands the component, root and field count to ViewDataBinding, then sets
 * each final field once. Callers get instances through the static inflate and bind overloads,
 * which cast what ViewDataBinding returns.
 */
package com.gallarel.oem.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallarel.oem.client.R;

/**
 * Binding for R.layout.layout_phone_9item, one cloud phone card of a nine-phone page.
 */
public abstract class LayoutPhone9itemBinding extends ViewDataBinding {
  @NonNull
  public final TextView adapterAdd;

  @NonNull
  public final ImageView adapterDeviceRefreshTv;

  @NonNull
  public final ImageView adapterDeviceRenewTv;

  @NonNull
  public final ImageView adapterImg;

  @NonNull
  public final TextView adapterModifyNameTv;

  @NonNull
  public final FrameLayout adapterPlane;

  @NonNull
  public final TextView adapterTimeLeftTv;

  @NonNull
  public final LinearLayout llCardContainer;

  @NonNull
  public final LinearLayout llytBottom;

  /**
   * Position, not name, decides which view lands in which field. A subclass passing views in
   * another order would silently swap fields of equal type.
   */
  protected LayoutPhone9itemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adapterAdd, ImageView adapterDeviceRefreshTv, ImageView adapterDeviceRenewTv,
      ImageView adapterImg, TextView adapterModifyNameTv, FrameLayout adapterPlane,
      TextView adapterTimeLeftTv, LinearLayout llCardContainer, LinearLayout llytBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adapterAdd = adapterAdd;
    this.adapterDeviceRefreshTv = adapterDeviceRefreshTv;
    this.adapterDeviceRenewTv = adapterDeviceRenewTv;
    this.adapterImg = adapterImg;
    this.adapterModifyNameTv = adapterModifyNameTv;
    this.adapterPlane = adapterPlane;
    this.adapterTimeLeftTv = adapterTimeLeftTv;
    this.llCardContainer = llCardContainer;
    this.llytBottom = llytBottom;
  }

  @NonNull
  public static LayoutPhone9itemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form forwards with the default component, which DataBindingUtil may
    // return as null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPhone9itemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the null-root call below, each keyed by
    // R.layout.layout_phone_9item.
    return ViewDataBinding.<LayoutPhone9itemBinding>inflateInternal(inflater, R.layout.layout_phone_9item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPhone9itemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPhone9itemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned card to a
    // container.
    return ViewDataBinding.<LayoutPhone9itemBinding>inflateInternal(inflater, R.layout.layout_phone_9item, null, false, component);
  }

  public static LayoutPhone9itemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPhone9itemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing card view. The cast depends on the layout id given here, so the view must
    // come from layout_phone_9item.
    return (LayoutPhone9itemBinding)bind(component, view, R.layout.layout_phone_9item);
  }
}
