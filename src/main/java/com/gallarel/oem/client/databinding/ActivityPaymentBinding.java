/*
 * Typed view holder for R.layout.activity_payment. Its fields give direct access to the order
 * name, count and price labels, the instance count and pay-way titles, a divider view, the payment
 * list RecyclerView, the confirm text view and the included title binding. A subclass supplies
 * these through the protected constructor. The static inflate overloads create the layout and the
 * bind overloads wrap an existing root view. Overloads without a component pass DataBindingUtil's
 * default component to the ones that take it.
 */
package com.gallarel.oem.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gallarel.oem.client.R;

public abstract class ActivityPaymentBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView instanceCountTv;

  /**
   * Held as the included title's own binding, so its inner views are reached through this object
   * rather than as a plain view.
   */
  @NonNull
  public final LayoutTitleBinding layoutTitle;

  @NonNull
  public final TextView orderCountTv;

  @NonNull
  public final TextView orderNameTv;

  @NonNull
  public final TextView orderPriceTv;

  /**
   * Only the RecyclerView widget is held here; no adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView payListRv;

  @NonNull
  public final TextView tvInstanceCountTitle;

  @NonNull
  public final TextView tvPayWayTitle;

  /**
   * Typed as a plain View because only its layout role matters, not any widget-specific API.
   */
  @NonNull
  public final View vDividerLine;

  /**
   * Arguments come in this class's field order; the subclass maps them from its slot array.
   * _localFieldCount sets how many observable slots the base class keeps.
   */
  protected ActivityPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView confirmBtn, TextView instanceCountTv, LayoutTitleBinding layoutTitle,
      TextView orderCountTv, TextView orderNameTv, TextView orderPriceTv, RecyclerView payListRv,
      TextView tvInstanceCountTitle, TextView tvPayWayTitle, View vDividerLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmBtn = confirmBtn;
    this.instanceCountTv = instanceCountTv;
    this.layoutTitle = layoutTitle;
    this.orderCountTv = orderCountTv;
    this.orderNameTv = orderNameTv;
    this.orderPriceTv = orderPriceTv;
    this.payListRv = payListRv;
    this.tvInstanceCountTitle = tvInstanceCountTitle;
    this.tvPayWayTitle = tvPayWayTitle;
    this.vDividerLine = vDividerLine;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true makes the new view a child of root; with false, root, if given, only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPaymentBinding>inflateInternal(inflater, R.layout.activity_payment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root has no layout params taken from a parent.
    return ViewDataBinding.<ActivityPaymentBinding>inflateInternal(inflater, R.layout.activity_payment, null, false, component);
  }

  public static ActivityPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPaymentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_payment inflation, so the base bind returns
    // this binding type.
    return (ActivityPaymentBinding)bind(component, view, R.layout.activity_payment);
  }
}
