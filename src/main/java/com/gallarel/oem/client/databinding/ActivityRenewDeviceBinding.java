/*
 * Gives typed access to the activity_renew_device layout: three RecyclerViews, the count and price
 * text views, the add and minus controls, an included title binding and a WSTextView. Static
 * factories inflate the layout or wrap an inflated root, always with the layout id
 * R.layout.activity_renew_device. The ViewDataBinding base class creates the concrete subclass
 * that fills the final fields.
 */
package com.gallarel.oem.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gallarel.oem.basemodule.views.WSTextView;
import com.gallarel.oem.client.R;

/**
 * The fields never change after construction, so each instance stays tied to one view tree.
 */
public abstract class ActivityRenewDeviceBinding extends ViewDataBinding {
  @NonNull
  public final TextView bugDeviceAddTv;

  @NonNull
  public final TextView bugDeviceMinusTv;

  @NonNull
  public final RecyclerView bugDevicePriceRv;

  @NonNull
  public final TextView buyCountTv;

  @NonNull
  public final TextView buyTotalCountTv;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final RecyclerView deviceListRv;

  @NonNull
  public final RecyclerView deviceTypeRv;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivMinus;

  @NonNull
  public final LayoutTitleBinding layoutTitle;

  /**
   * Declared as WSTextView, so the view found for R.id.renew_device_type_tv must be of that class
   * or the subclass cast throws.
   */
  @NonNull
  public final WSTextView renewDeviceTypeTv;

  @NonNull
  public final TextView totalPriceTv;

  /**
   * The parameter order need not follow the layout; a subclass must pass each view into the
   * parameter of the same name.
   */
  protected ActivityRenewDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bugDeviceAddTv, TextView bugDeviceMinusTv, RecyclerView bugDevicePriceRv,
      TextView buyCountTv, TextView buyTotalCountTv, TextView confirmBtn, RecyclerView deviceListRv,
      RecyclerView deviceTypeRv, ImageView ivAdd, ImageView ivMinus, LayoutTitleBinding layoutTitle,
      WSTextView renewDeviceTypeTv, TextView totalPriceTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bugDeviceAddTv = bugDeviceAddTv;
    this.bugDeviceMinusTv = bugDeviceMinusTv;
    this.bugDevicePriceRv = bugDevicePriceRv;
    this.buyCountTv = buyCountTv;
    this.buyTotalCountTv = buyTotalCountTv;
    this.confirmBtn = confirmBtn;
    this.deviceListRv = deviceListRv;
    this.deviceTypeRv = deviceTypeRv;
    this.ivAdd = ivAdd;
    this.ivMinus = ivMinus;
    this.layoutTitle = layoutTitle;
    this.renewDeviceTypeTv = renewDeviceTypeTv;
    this.totalPriceTv = totalPriceTv;
  }

  @NonNull
  public static ActivityRenewDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot false means root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRenewDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the fixed layout id.
    return ViewDataBinding.<ActivityRenewDeviceBinding>inflateInternal(inflater, R.layout.activity_renew_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRenewDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRenewDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false mean the view is created without a parent.
    return ViewDataBinding.<ActivityRenewDeviceBinding>inflateInternal(inflater, R.layout.activity_renew_device, null, false, component);
  }

  public static ActivityRenewDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRenewDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated activity_renew_device tree; the base class result
    // is cast to this type.
    return (ActivityRenewDeviceBinding)bind(component, view, R.layout.activity_renew_device);
  }
}
