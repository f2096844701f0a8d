/*
 * Gives typed access to the activity_renew_single_device layout: a price RecyclerView; the name,
 * instance number, tip and total text views; the confirmBtn TextView; three container layouts; an
 * included title binding; and a WSTextView. Static factories inflate the layout or wrap an
 * inflated root. Each factory passes the fixed id R.layout.activity_renew_single_device to the
 * ViewDataBinding base class, which builds the concrete subclass that fills the fields once.
 */
package com.gallarel.oem.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gallarel.oem.basemodule.views.WSTextView;
import com.gallarel.oem.client.R;

/**
 * The final fields are set once in the constructor, tying an instance to one view tree.
 */
public abstract class ActivityRenewSingleDeviceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView bugDevicePriceRv;

  @NonNull
  public final TextView bugDeviceTipTv;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final LinearLayout deviceDetailLlyt;

  @NonNull
  public final LayoutTitleBinding layoutTitle;

  @NonNull
  public final TextView renewDeviceNameTv;

  @NonNull
  public final WSTextView renewDeviceTypeTv;

  @NonNull
  public final TextView renewInstanceNoTv;

  /**
   * Typed as the AppCompat LinearLayoutCompat, unlike the two plain LinearLayout containers, so
   * the matching view must be of that class.
   */
  @NonNull
  public final LinearLayoutCompat renewSingleDeviceLlyt;

  @NonNull
  public final LinearLayout singleDeviceCostLlyt;

  @NonNull
  public final TextView totalPriceTv;

  /**
   * A subclass passes each located view into the parameter of the same name; _localFieldCount goes
   * to the base class for observed-field tracking.
   */
  protected ActivityRenewSingleDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView bugDevicePriceRv, TextView bugDeviceTipTv,
      TextView confirmBtn, LinearLayout deviceDetailLlyt, LayoutTitleBinding layoutTitle,
      TextView renewDeviceNameTv, WSTextView renewDeviceTypeTv, TextView renewInstanceNoTv,
      LinearLayoutCompat renewSingleDeviceLlyt, LinearLayout singleDeviceCostLlyt,
      TextView totalPriceTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bugDevicePriceRv = bugDevicePriceRv;
    this.bugDeviceTipTv = bugDeviceTipTv;
    this.confirmBtn = confirmBtn;
    this.deviceDetailLlyt = deviceDetailLlyt;
    this.layoutTitle = layoutTitle;
    this.renewDeviceNameTv = renewDeviceNameTv;
    this.renewDeviceTypeTv = renewDeviceTypeTv;
    this.renewInstanceNoTv = renewInstanceNoTv;
    this.renewSingleDeviceLlyt = renewSingleDeviceLlyt;
    this.singleDeviceCostLlyt = singleDeviceCostLlyt;
    this.totalPriceTv = totalPriceTv;
  }

  @NonNull
  public static ActivityRenewSingleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRenewSingleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads meet here with the fixed layout id.
    return ViewDataBinding.<ActivityRenewSingleDeviceBinding>inflateInternal(inflater, R.layout.activity_renew_single_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRenewSingleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRenewSingleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false create the view without a parent.
    return ViewDataBinding.<ActivityRenewSingleDeviceBinding>inflateInternal(inflater, R.layout.activity_renew_single_device, null, false, component);
  }

  public static ActivityRenewSingleDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRenewSingleDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of an inflated activity_renew_single_device tree; the result is
    // cast to this type.
    return (ActivityRenewSingleDeviceBinding)bind(component, view, R.layout.activity_renew_single_device);
  }
}
