/*
 * Holds typed references to the eleven views of one card in the single-list mode and provides the
 * standard inflate and bind entry points for R.layout.adapter_phone_item. No layout variables are
 * declared, so the binding offers no setters, only final view fields. The fields are set once in
 * the constructor and never change, so callers can read them directly after inflating. The
 * overloads without a component delegate with DataBindingUtil.getDefaultComponent(). Inflating and
 * binding both end in ViewDataBinding, which builds the concrete binding for this layout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gallarel.oem.client.R;

/**
 * Binding for R.layout.adapter_phone_item, one cloud phone card of the single list.
 */
public abstract class AdapterPhoneItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView adapterAdd;

  @NonNull
  public final TextView adapterDeviceNoTv;

  @NonNull
  public final TextView adapterDeviceRefreshTv;

  @NonNull
  public final TextView adapterDeviceRenewTv;

  @NonNull
  public final ImageView adapterImg;

  @NonNull
  public final TextView adapterManageTv;

  @NonNull
  public final TextView adapterModifyNameTv;

  @NonNull
  public final FrameLayout adapterPlane;

  @NonNull
  public final TextView adapterTimeLeftTv;

  @NonNull
  public final ConstraintLayout cltManager;

  @NonNull
  public final LinearLayout llytBottom;

  /**
   * The view parameters are ordered by field name, not by their position in the layout. The
   * implementing subclass therefore draws them from scattered slots; for example, adapterAdd comes
   * from slot 7 and adapterDeviceNoTv from slot 1.
   */
  protected AdapterPhoneItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adapterAdd, TextView adapterDeviceNoTv, TextView adapterDeviceRefreshTv,
      TextView adapterDeviceRenewTv, ImageView adapterImg, TextView adapterManageTv,
      TextView adapterModifyNameTv, FrameLayout adapterPlane, TextView adapterTimeLeftTv,
      ConstraintLayout cltManager, LinearLayout llytBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adapterAdd = adapterAdd;
    this.adapterDeviceNoTv = adapterDeviceNoTv;
    this.adapterDeviceRefreshTv = adapterDeviceRefreshTv;
    this.adapterDeviceRenewTv = adapterDeviceRenewTv;
    this.adapterImg = adapterImg;
    this.adapterManageTv = adapterManageTv;
    this.adapterModifyNameTv = adapterModifyNameTv;
    this.adapterPlane = adapterPlane;
    this.adapterTimeLeftTv = adapterTimeLeftTv;
    this.cltManager = cltManager;
    this.llytBottom = llytBottom;
  }

  @NonNull
  public static AdapterPhoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, root only supplies layout parameters
    // and the caller adds the card to its container, as a list adapter does.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPhoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterPhoneItemBinding>inflateInternal(inflater, R.layout.adapter_phone_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterPhoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPhoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root has no layout parameters from a container until the caller
    // attaches it.
    return ViewDataBinding.<AdapterPhoneItemBinding>inflateInternal(inflater, R.layout.adapter_phone_item, null, false, component);
  }

  public static AdapterPhoneItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterPhoneItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an adapter_phone_item inflation.
    return (AdapterPhoneItemBinding)bind(component, view, R.layout.adapter_phone_item);
  }
}
