/*
 * Exposes the device-purchase screen's ten views, including two RecyclerViews, the count controls
 * and the title include, as typed fields, and creates the binding by inflating activity_bug_device
 * or wrapping an existing view. The class keeps only these final references and sets no adapters,
 * listeners or text itself. The factory overloads without a component use DataBindingUtil's
 * default one, and the deprecated ones take it explicitly.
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

import com.gallarel.oem.client.R;

/**
 * Binding for R.layout.activity_bug_device: the title include, SKU tabs, goods grid, count
 * controls, total and confirm.
 */
public abstract class ActivityBugDeviceBinding extends ViewDataBinding {
  /**
   * RecyclerView filled from slot 4; no adapter or layout manager is set here, so the caller must
   * set both before it can show items.
   */
  @NonNull
  public final RecyclerView bugDevicePriceRv;

  @NonNull
  public final TextView bugDeviceTipTv;

  @NonNull
  public final TextView buyCountTv;

  @NonNull
  public final TextView buyTotalCountTv;

  @NonNull
  public final TextView confirmBtn;

  /**
   * RecyclerView filled from slot 2; like bugDevicePriceRv it arrives without an adapter.
   */
  @NonNull
  public final RecyclerView deviceTypeRv;

  /**
   * ivAdd comes from slot 7 and ivMinus from slot 5; buyCountTv sits between them at slot 6.
   */
  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivMinus;

  /**
   * The included title bar's binding, the one child observed by the subclass.
   */
  @NonNull
  public final LayoutTitleBinding layoutTitle;

  @NonNull
  public final TextView totalPriceTv;

  /**
   * Parameters in alphabetical field order; the subclass passes slots 4, 3, 6, 8, 10, 2, 7, 5, 1
   * and 9.
   */
  protected ActivityBugDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView bugDevicePriceRv, TextView bugDeviceTipTv, TextView buyCountTv,
      TextView buyTotalCountTv, TextView confirmBtn, RecyclerView deviceTypeRv, ImageView ivAdd,
      ImageView ivMinus, LayoutTitleBinding layoutTitle, TextView totalPriceTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bugDevicePriceRv = bugDevicePriceRv;
    this.bugDeviceTipTv = bugDeviceTipTv;
    this.buyCountTv = buyCountTv;
    this.buyTotalCountTv = buyTotalCountTv;
    this.confirmBtn = confirmBtn;
    this.deviceTypeRv = deviceTypeRv;
    this.ivAdd = ivAdd;
    this.ivMinus = ivMinus;
    this.layoutTitle = layoutTitle;
    this.totalPriceTv = totalPriceTv;
  }

  @NonNull
  public static ActivityBugDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the root to root; the binding is returned either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBugDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBugDeviceBinding>inflateInternal(inflater, R.layout.activity_bug_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBugDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBugDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the caller attaches the root.
    return ViewDataBinding.<ActivityBugDeviceBinding>inflateInternal(inflater, R.layout.activity_bug_device, null, false, component);
  }

  public static ActivityBugDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBugDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of activity_bug_device.
    return (ActivityBugDeviceBinding)bind(component, view, R.layout.activity_bug_device);
  }
}
